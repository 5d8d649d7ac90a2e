/*
 * Shows the shipper's personal center: profile rows for avatar, name, phone, main business
 * destinations and verified status, plus rows leading to other screens. onCreateView binds the
 * views, fills them from the user preference store, then registers on EventBus; onDestroyView
 * unregisters. After that, ShipperInfoEvent and PicDownLoadUrlEvent update the same views. The
 * destination screen returns through onActivityResult with request code 1. Every onResume sends
 * the stored session token to AccountService.refreshUserInfo. Logout and switching to the driver
 * role use their own listener classes rather than onClick.
 */
package com.peldenor.haohuo.fragment.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.AboutActivity;
import com.peldenor.haohuo.activity.UserFeedBackActivity;
import com.peldenor.haohuo.activity.company.CompanyAvatarActivity;
import com.peldenor.haohuo.activity.driver.CompanyMainBizDestinationActivity;
import com.peldenor.haohuo.activity.driver.ShipperAuthentication;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.events.PicDownLoadUrlEvent;
import com.peldenor.haohuo.bean.events.ShipperInfoEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.view.TitleBarView;

public class CompanyPersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Backing field for getInstance; the first call creates the fragment and later calls reuse
     * that same object, which the container fragment relies on.
     */
    private static CompanyPersonalCenterFragment instance;
    private static final boolean debug = ClientApplication.debug;
    private Context context;
    private RelativeLayout feedBackLayout;
    private RelativeLayout authLayout;
    private RelativeLayout avatarLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout mainBizPlaceLayout;
    private RelativeLayout inviteFriendLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout aboutLayout;
    private NetworkImageView avatarImage;
    private TextView ownerNameText;
    private TextView phoneText;
    private TextView mainBizDestinationText;
    private TextView authStatusText;
    private String mainBizDestination = "";
    /**
     * Store read for "register_phone", "shipper_info_json" and "sessionToken"; it is taken from
     * the application when the fragment object is built.
     */
    private PreferenceStore prefs = ClientApplication.getInstance().getUserDao();

    public static CompanyPersonalCenterFragment getInstance() {
        if (instance == null) {
            instance = new CompanyPersonalCenterFragment();
        }
        return instance;
    }

    /**
     * Writes into views that initViews binds, so it must run after initViews. The phone is always
     * set; the other fields change only when the stored JSON parses to a non-null ShipperInfo.
     */
    private void loadShipperInfo() {
        phoneText.setText(prefs.getString("register_phone"));
        String shipperInfoJson = prefs.getString("shipper_info_json");
        if (debug) {
            Logger.i(shipperInfoJson);
        }
        ShipperInfo shipperInfo = JSON.parseObject(shipperInfoJson, ShipperInfo.class);
        if (shipperInfo != null) {
            ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
            // A null avatar URL is treated as empty, and an empty URL makes no image request, so
            // the layout's default image stays.
            String url = shipperInfo.getAvatar_url() == null ? "" : shipperInfo.getAvatar_url();
            if (!url.isEmpty()) {
                avatarImage.setImageUrl(url, imageLoader);
            }
            String ownerName = shipperInfo.getUsername();
            // A null or empty name leaves whatever text the layout already shows.
            if (ownerName != null && !ownerName.isEmpty()) {
                ownerNameText.setText(ownerName);
            }
            String destination = shipperInfo.getShipper_destination_often() == null ? "" :
                        shipperInfo.getShipper_destination_often();
            // The stored form has no trailing separator; one that is there is cut, and since "|"
            // and "、" are one char each, the length is unchanged: "A|B|" and "A|B" give "A、B".
            if (destination.contains("|")) {
                destination = destination.replace("|", "、")
                        .substring(0, destination.length() - (destination.endsWith("|") ? 1 : 0));
            }
            mainBizDestinationText.setText(destination);

            // The verified mark appears only when is_v is exactly "1"; this code only ever makes
            // it visible and never hides it.
            if (shipperInfo.getIs_v() != null && shipperInfo.getIs_v().equals("1")) {
                authStatusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the role "shipper" and the stored session token; it runs on every onResume.
     */
    private void reportSessionToken() {
        AccountService.refreshUserInfo("shipper",
                prefs.getString("sessionToken"));
    }

    private void initViews() {
        TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        titleBar.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
        titleBar.setTitleText(R.string.me);
        titleBar.setBtnLeftOnclickListener(this);

        feedBackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_feed_back);
        authLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_auth);
        avatarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_avatar);
        addressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_address);
        mainBizPlaceLayout =
                (RelativeLayout) rootView.findViewById(R.id.rl_company_main_biz_place);
        inviteFriendLayout = (RelativeLayout) rootView.findViewById(
                R.id.id_rl_company_personal_center_invite_friend);
        logoutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_logout);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_company_about);

        avatarImage = (NetworkImageView) rootView.findViewById(R.id.id_ni_company_avatar);
        ownerNameText = (TextView) rootView.findViewById(R.id.id_company_owner_name);
        phoneText = (TextView) rootView.findViewById(R.id.id_company_personal_phone);
        mainBizDestinationText =
                (TextView) rootView.findViewById(R.id.id_company_main_biz_destination);

        feedBackLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        mainBizPlaceLayout.setOnClickListener(this);
        inviteFriendLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        // The logout and role-switch rows get their own listener objects, so onClick has no cases
        // for them.
        logoutLayout.setOnClickListener(new LogoutClickListener(this));

        RelativeLayout changeRole =
                (RelativeLayout) rootView.findViewById(R.id.rl_shipper_change_role);
        changeRole.setOnClickListener(new SwitchToDriverClickListener(this));

        // authStatusText is bound here, at the end; loadShipperInfo uses it, which is another
        // reason initViews must come first.
        authStatusText = (TextView) rootView.findViewById(R.id.id_tv_is_company_auth);
    }

    /**
     * Starts the activity only when checkUserInfoComplete returns true (the name is filled in).
     */
    private void startIfLoggedIn(Intent intent) {
        if (AccountGuard.checkUserInfoComplete(getActivity())) {
            startActivity(intent);
        }
    }


    /**
     * Uses request code 1, the only code onActivityResult handles, so the destination result is
     * applied there.
     */
    private void startForResultIfLoggedIn(Intent intent) {
        if (AccountGuard.checkUserInfoComplete(getActivity())) {
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.company_personal_center_fragment, null);
        initViews();
        // Must follow initViews, because loadShipperInfo sets text on the bound views.
        loadShipperInfo();
        // Registration is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves the shown destinations unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String destinations = data.getStringExtra("destinations");
                    // The raw form, with "|" separators, is what gets stored; only the displayed
                    // copy is converted.
                    ClientApplication.getInstance().getLoginPrefs().edit()
                            .putString("company_main_biz_destination",
                                    destinations).apply();
                    mainBizDestination = destinations;
                    // When the value contains "|", each "|" becomes "、" and the last character is
                    // dropped: "A|B|" becomes "A、B".
                    if (mainBizDestination.contains("|")) {
                        destinations = destinations.replace("|", "、")
                                .substring(0, destinations.length() - 1);
                    }
                    mainBizDestinationText.setText(destinations);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (debug) {
            Logger.v("======================");
        }
        reportSessionToken();
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by the cases that open app screens; each case sets only the target
        // class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_company_auth:
                intent.setClass(getActivity(), ShipperAuthentication.class);
                startIfLoggedIn(intent);
                break;
            case R.id.rl_company_main_biz_place:
                intent.setClass(getActivity(), CompanyMainBizDestinationActivity.class);
                startForResultIfLoggedIn(intent);
                break;
            case R.id.rl_company_avatar:
                intent.setClass(getActivity(), CompanyAvatarActivity.class);
                startIfLoggedIn(intent);
                break;
            case R.id.rl_company_address:
                intent.setClass(getActivity(), CompanySpecialCarMainActivity.class);
                startIfLoggedIn(intent);
                break;
            case R.id.id_rl_company_personal_center_invite_friend:
                // The invite row builds its own implicit view intent with the SMS body and the
                // MMS/SMS type, and it starts without the profile check.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("sms_body", getString(R.string.invite_sms));
                smsIntent.setType("vnd.android-dir/mms-sms");
                startActivity(smsIntent);
                break;
            case R.id.rl_company_feed_back:
                intent.setClass(getActivity(), UserFeedBackActivity.class);
                startIfLoggedIn(intent);
                break;
            case R.id.rl_company_about:
                // About starts directly, without the profile check that most other rows go
                // through.
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the avatar with the URL carried by the event. Unlike loadShipperInfo, there is no
     * empty-URL check here.
     */
    public void onEventMainThread(PicDownLoadUrlEvent downLoadUrlEvent) {
        ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
        avatarImage.setImageUrl(downLoadUrlEvent
                .getDownLoadUrl().getDownloadUrl(), imageLoader);
    }

    /**
     * EventBus delivers this on the main thread, so it can set view text directly.
     */
    public void onEventMainThread(ShipperInfoEvent shipperInfoEvent) {
        if (debug) {
            Logger.v("======on event main============");
        }
        ShipperInfo shipperInfo = shipperInfoEvent.getShipperInfo();
        mainBizDestination = shipperInfo.getShipper_destination_often();
        if (mainBizDestination != null && !mainBizDestination.isEmpty()) {
            // replace keeps the length, so the substring end equals the trimmed length and nothing
            // is cut: " A|B " gives "A、B".
            String destination = mainBizDestination.trim().replace("|", "、")
                        .substring(0, mainBizDestination.trim().length());
            mainBizDestinationText.setText(destination);
        } else {
            mainBizDestinationText.setText("");
        }
        // The name is written as received, even when it is null or empty, unlike in
        // loadShipperInfo.
        ownerNameText.setText(shipperInfo.getUsername());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop reaching the views once
        // they are destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

}
