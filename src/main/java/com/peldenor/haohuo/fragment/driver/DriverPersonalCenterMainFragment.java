/*
 * Driver personal-center screen. onCreateView binds every id in ROWS to onClick, fills the phone
 * from the stored register_phone, draws the header from the stored carrier_info_json, and
 * registers with EventBus. From then until onDestroyView unregisters, each CarrierInfoEvent
 * redraws the header through showCarrierInfo. onResume calls AccountService.refreshUserInfo with
 * the stored session token every time the screen returns. onClick maps most rows to an activity,
 * while logout and role switch act directly and return.
 */
package com.peldenor.haohuo.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.NetworkImageView;
import com.peldenor.haohuo.CompanyMainActivity;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.AboutActivity;
import com.peldenor.haohuo.activity.UserFeedBackActivity;
import com.peldenor.haohuo.activity.driver.DriverCarAuthentication;
import com.peldenor.haohuo.activity.driver.DriverCarDestinationActivity;
import com.peldenor.haohuo.activity.driver.DriverEditAvatarActivity;
import com.peldenor.haohuo.activity.driver.DriverPerfectInfoActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.events.CarrierInfoEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

/**
 * Driver tab 4, the counterpart of CompanyPersonalCenterFragment: profile header from the stored
 * carrier_info_json and CarrierInfoEvent, and rows opening the driver's screens.
 */
public class DriverPersonalCenterMainFragment extends BaseFragment implements View.OnClickListener {

    private static DriverPersonalCenterMainFragment instance;

    /**
     * Created on the first call and reused afterwards, so the same instance gets a fresh rootView
     * on each onCreateView.
     */
    public static DriverPersonalCenterMainFragment getInstance() {
        if (instance == null) {
            instance = new DriverPersonalCenterMainFragment();
        }
        return instance;
    }

    /**
     * Each id must exist in the inflated layout, or the binding loop calls setOnClickListener on
     * null; each also needs a case in onClick, else the default branch ignores the click.
     */
    private static final int[] ROWS = {R.id.rl_driver_avatar, R.id.rl_driver_info,
            R.id.rl_driver_car_auth, R.id.rl_driver_destination, R.id.rl_driver_feed_back,
            R.id.rl_driver_about, R.id.rl_driver_logout, R.id.rl_driver_change_role};

    /**
     * Taken from the application once, at construction; it supplies register_phone,
     * carrier_info_json and sessionToken.
     */
    private PreferenceStore prefs = ClientApplication.getInstance().getUserDao();
    private View rootView;

    /**
     * Destinations are stored joined with "|" and shown joined with "、".
     */
    private void showCarrierInfo(CarrierInfo info) {
        // A null info leaves the header exactly as it is.
        if (info == null) return;
        // A null or empty avatar_url keeps the current image rather than clearing it.
        if (info.getAvatar_url() != null && !info.getAvatar_url().isEmpty()) {
            ((NetworkImageView) rootView.findViewById(R.id.id_ni_driver_avatar))
                    .setImageUrl(info.getAvatar_url(), ImageLoaderHolder.getImageLoader());
        }
        ((TextView) rootView.findViewById(R.id.id_driver_name)).setText(info.getUsername());
        // For example "北京|上海" is shown as "北京、上海"; a null value is shown as empty text.
        String destination = info.getCarrier_destination_often();
        ((TextView) rootView.findViewById(R.id.id_driver_destination))
                .setText(destination == null ? "" : destination.replace("|", "、"));
        // "1".equals also handles a null is_v, which, like any value but "1", hides the badge.
        rootView.findViewById(R.id.id_tv_is_driver_auth)
                .setVisibility("1".equals(info.getIs_v()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.driver_personal_center_fragment, null);
        TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        titleBar.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        titleBar.setTitleText(R.string.me);
        for (int id : ROWS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        ((TextView) rootView.findViewById(R.id.id_driver_phone))
                .setText(prefs.getString("register_phone"));
        showCarrierInfo(JSON.parseObject(prefs.getString("carrier_info_json"), CarrierInfo.class));
        // Registered only after rootView is set, so an event never reaches showCarrierInfo before
        // the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountService.refreshUserInfo("carrier", prefs.getString("sessionToken"));
    }

    /**
     * Called by EventBus on the main thread, which is what allows it to touch views.
     */
    public void onEventMainThread(CarrierInfoEvent event) {
        showCarrierInfo(event.getCarrierInfo());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so events stop once this view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Stays null only on paths that return before the startActivity at the end.
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.rl_driver_avatar: target = DriverEditAvatarActivity.class; break;
            case R.id.rl_driver_info: target = DriverPerfectInfoActivity.class; break;
            case R.id.rl_driver_car_auth: target = DriverCarAuthentication.class; break;
            case R.id.rl_driver_destination: target = DriverCarDestinationActivity.class; break;
            case R.id.rl_driver_feed_back: target = UserFeedBackActivity.class; break;
            case R.id.rl_driver_about: target = AboutActivity.class; break;
            // The token is read before the login preferences are cleared below.
            case R.id.rl_driver_logout:
                // As the shipper's LogoutClickListener: ends the server session, clears the login
                // preferences, then logs out.
                AccountService.logout(ClientApplication.getInstance().getUserDao().get("sessionToken"));
                ClientApplication.getInstance().getLoginPrefs().edit().clear().apply();
                ClientApplication.getInstance().logout();
                return;
            case R.id.rl_driver_change_role:
                // As SwitchToDriverClickListener, the other way round.
                startActivity(new Intent(getActivity(), CompanyMainActivity.class));
                // Finishing removes the driver screen, so back does not return to it after the
                // switch.
                getActivity().finish();
                return;
            default:
                return;
        }
        // Reached only by the six rows that set target.
        startActivity(new Intent(getActivity(), target));
    }
}
