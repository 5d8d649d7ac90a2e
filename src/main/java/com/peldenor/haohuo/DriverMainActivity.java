/*
 * Carrier home screen, built like the shipper one. Four bottom tabs put a getInstance() fragment
 * into one content area, and each switch is added to the back stack. Each time a non-guest user
 * resumes the screen, it loads pending deal requests. A CarrierGetRequestDealEvent then shows the
 * first ShipperCalled in a dialog whose buttons call DealBiz and dismiss it through the shared
 * dialog field. onCreate stores the carrier role, refreshes user info, registers for events and
 * checks for a newer APK.
 */
package com.peldenor.haohuo;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.CommonBiz;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.events.CarrierGetRequestDealEvent;
import com.peldenor.haohuo.bean.events.ShipperCalled;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.driver.DriverBrowseGoodsInfoMainFragment;
import com.peldenor.haohuo.fragment.driver.DriverDealBillFragment;
import com.peldenor.haohuo.fragment.driver.DriverPersonalCenterMainFragment;
import com.peldenor.haohuo.fragment.driver.DriverFindGoodsFragment;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.type.kuaihuo.Role;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class DriverMainActivity extends BaseActivity implements OnClickListener {

    private TextView navButton1, navButton2, navButton3, navButton4;
    /**
     * Time in ms of the last Back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    private LinearLayout buttomBar;
    /**
     * The currently selected nav tab, kept disabled; null until the first click.
     */
    private View selectedView;
    private PreferenceStore prefs = ClientApplication.getInstance()
            .getUserDao();

    /**
     * Re-enables the previous tab unless it is v itself, then disables v, so the current tab
     * cannot be clicked again. Example: tab 2 selected, tab 4 clicked, so tab 2 is enabled and tab
     * 4 disabled.
     */
    private void selectNavView(View v) {
        if (selectedView != null) {
            if (selectedView.getId() != v.getId()) {
                selectedView.setEnabled(true);
            }
        }
        v.setEnabled(false);
        selectedView = v;
    }

    /**
     * The deal dialog now on screen, or null before the first request. It is package-private so
     * DriverConfirmListener and DriverRejectListener can dismiss it.
     */
    Dialog dialog;

    /**
     * Fills the dialog from the shipper's call record and its car info, binds both buttons to
     * listeners holding this record, then replaces any dialog already showing.
     */
    private void showDealDialog(final ShipperCalled called) {
        final CarrierCarInfo carInfo = called.getObjective();
        if (debug)
            Logger.d("====mShowDialog=============" + called);
        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(
                R.layout.driver_handle_request_for_deal_dialog, null);
        Button cancelButton = (Button) content
                .findViewById(R.id.id_btn_dialog_request_deal_negative);
        Button confirmButton = (Button) content
                .findViewById(R.id.id_btn_dialog_request_deal_positive);
        TextView tvTimeAndPlace = (TextView) content
                .findViewById(R.id.id_tv_deal_bill_dialog_time_and_place);
        TextView tvAmountAndCarType = (TextView) content
                .findViewById(R.id.id_tv_deal_bill_dialog_amount_and_cartype);
        TextView tvContent = (TextView) content
                .findViewById(R.id.id_tv_deal_bill_dialog_content);
        // DateFormatter turns the stored departure time into display text, followed by the start
        // and end places joined by "--".
        tvTimeAndPlace.setText(DateFormatter.formatForDisplay(carInfo.getGo_at())
                + "  " + carInfo.getPlace_start() + "--"
                + carInfo.getPlace_end());
        // Expected goods, then car type and length run together with no unit.
        tvAmountAndCarType.setText(carInfo.getExpect_goods()
                + "  " + carInfo.getCar_type() + carInfo.getCar_length());
        // Names the person who called and asks whether to agree to a deal on this order.
        tvContent.setText("刚与您通过电话的" + called.getSponser_name()
                + "先生申请与您就此单达成交易,是否同意?");
        confirmButton.setOnClickListener(new DriverConfirmListener(this, called));
        cancelButton.setOnClickListener(new DriverRejectListener(this, called));
        // An earlier request's dialog makes way for this one, whose buttons the listeners close.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(content, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // 设置对话框的大小
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Pins the window at offset 0,0 with full width; onWindowAttributesChanged applies the
        // edited attributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        // 点击外边可以消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** 初始化views */
    private void initViews() {
        // These lookups need the layout from setContentView in onCreate, so initViews must run
        // after it.
        buttomBar = (LinearLayout) findViewById(R.id.buttom_bar_group);
        navButton1 = (TextView) findViewById(R.id.buttom_driver_nav_1);
        navButton2 = (TextView) findViewById(R.id.buttom_driver_nav_2);
        navButton3 = (TextView) findViewById(R.id.buttom_driver_nav_3);
        navButton4 = (TextView) findViewById(R.id.buttom_driver_nav_4);
    }

    /** 设置底部导航栏按钮监听 */
    private void setNavListeners() {
        navButton1.setOnClickListener(this);
        navButton2.setOnClickListener(this);
        navButton3.setOnClickListener(this);
        navButton4.setOnClickListener(this);
        // Runs after the listeners are set, so onClick opens the first tab and marks it selected
        // at start-up.
        navButton1.performClick();
    }

    /**
     * Static and package-private so DriverConfirmListener can check it without an activity
     * instance; copied from ClientApplication.debug when the class loads.
     */
    static final boolean debug = ClientApplication.debug;

    /**
     * Guests get no deal requests. Any other role starts a load whose answer arrives later as a
     * CarrierGetRequestDealEvent.
     */
    private void checkRole() {
        if (prefs.get("role").equals(Role.GUEST.getDisplayName()))
            return;
        DealBiz.loadRequestDeals();
    }

    /**
     * Reads this app's versionCode and sends it, with an empty map, to
     * CommonBiz.checkServerApkVersion through BaseActivity.executeRequest.
     */
    private void checkUpdate() {
        if (debug)
            Logger.i("======check4update =====");
        // 1 is only a default, overwritten by the real versionCode. If the package lookup fails,
        // the method returns before any request is sent.
        int version = 1;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionCode; // 版本
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        executeRequest(CommonBiz.checkServerApkVersion(this, map, version));
    }

    @Override
    public void onClick(View v) {
        // Each tab's fragment comes from its class's getInstance() and replaces whatever is in
        // fl_content, always under the same tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.buttom_driver_nav_1:
                transaction.replace(R.id.fl_content, DriverBrowseGoodsInfoMainFragment.getInstance(),
                        "DriverMainActivity");
                break;
            case R.id.buttom_driver_nav_2:
                transaction.replace(R.id.fl_content, DriverFindGoodsFragment.getInstance(),
                        "DriverMainActivity");
                break;
            case R.id.buttom_driver_nav_3:
                transaction.replace(R.id.fl_content, DriverDealBillFragment.getInstance(),
                        "DriverMainActivity");
                break;
            case R.id.buttom_driver_nav_4:
                transaction.replace(R.id.fl_content, DriverPersonalCenterMainFragment.getInstance(),
                        "DriverMainActivity");
                break;
        }
        // Unlike the shipper screen, every tab switch is pushed onto the back stack, with no name.
        transaction.addToBackStack(null);
        transaction.commit();
        // An id outside the four tabs still commits the transaction and still marks v selected.
        selectNavView(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_main);
        ClientApplication.getInstance().addActivity(this);
        // Stores the carrier role for checkRole and for Welcome, which routes "carrier" to this
        // screen on later launches.
        prefs.put("role", "carrier");
        String sessionToken = prefs.get("sessionToken");
        AccountService.refreshUserInfo("carrier", sessionToken);
        // Paired with unregister in onDestroy, so onEventMainThread receives deal-request events
        // while the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        setNavListeners();
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Only the first ShipperCalled is shown, so the event
     * must carry at least one result.
     */
    public void onEventMainThread(CarrierGetRequestDealEvent requestDealEvent) {
        List<ShipperCalled> results = requestDealEvent.getResults();
        ShipperCalled called = results.get(0);
        showDealDialog(called);
    }

    /**
     * Back: a press more than 2000 ms after the last toast shows the toast again and restarts the
     * window, while a press within it exits. Example: toast at 5000 ms and next press at 6800
     * gives 1800, so exit. Menu is consumed with no action, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ClientApplication.getInstance().finishAllActivities();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }

        // true for Back and Menu, so the system does no default handling of those keys.
        return isExit;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so pending deal requests are loaded each time the screen returns.
        checkRole();
        AVAnalytics.onResume(this);
    }

}
