/*
 * Shipper home screen. A bottom bar of four tabs swaps fragments into one content area, and the
 * chosen tab stays disabled until another is picked. Each time a non-guest user resumes the
 * screen, it asks DealBiz to load pending deal requests. The answer arrives on the EventBus as a
 * ShipperGetRequestDealEvent, and the first request is shown in a dialog whose buttons call
 * DealBiz and then close it through the shared package-private dialog field. onCreate also stores
 * the shipper role, refreshes user info and checks the server for a newer APK, and pressing Back
 * twice within two seconds exits.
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

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVAnalytics;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.account.CommonBiz;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.activity.company.CompanyDealBillFragment;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCalled;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.bean.events.ShipperGetRequestDealEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.company.CompanyCustomCarFragment;
import com.peldenor.haohuo.fragment.company.CompanyFindCarFragment;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterContainerFragment;
import com.peldenor.haohuo.type.kuaihuo.Role;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 货主主页
 */
public class CompanyMainActivity extends BaseActivity implements OnClickListener {

    /**
     * Copied from ClientApplication.debug when the activity is created; it gates the extra logging
     * in checkUpdate and in the event handler.
     */
    private boolean debug = ClientApplication.debug;
    /**
     * Tabs 1 to 3 keep their fragment in these fields. Each is created on its first click and
     * reused afterwards, while tab 4 takes its fragment from getInstance().
     */
    CompanyCustomCarFragment homeFragment;
    CompanyFindCarFragment orderFragment;
    CompanyDealBillFragment thirdFragment;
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
     * The deal dialog now on screen, or null before the first request. It is package-private so
     * the confirm and reject listeners can dismiss it.
     */
    Dialog dialog;

    /**
     * Re-enables the previously selected tab and disables v, so a selected tab cannot be clicked
     * again. Example: with tab 1 selected, clicking tab 3 enables tab 1 and disables tab 3. If v
     * is already selected, it simply stays disabled.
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
     * Fills the dialog from the call record and its goods info, and binds both buttons to
     * listeners holding this record. It then replaces any dialog already showing.
     */
    private void showDealDialog(final CarrierCalled called) {
        final ShipperGoodsInfo goodsInfo = called.getObjective();
        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(
                R.layout.company_handle_request_for_deal_dialog, null);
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

        // First line: departure time, then the start and end places joined by "--".
        tvTimeAndPlace.setText(goodsInfo.getGo_at() + "  "
                + goodsInfo.getPlace_start() + "--"
                + goodsInfo.getPlace_end());
        // Second line: goods type and amount run together, then the wanted car type and its length
        // in metres (米).
        tvAmountAndCarType.setText(goodsInfo.getGoods_type()
                + goodsInfo.getGoods_amount() + "  求" + goodsInfo.getExpect_car_type()
                + goodsInfo.getExpect_car_length() + "米");
        // Names the person who called and asks whether to agree to a deal on this order.
        tvContent.setText("刚与您通过电话的" + called.getSponser_name()
                + "先生申请与您就此单达成交易,是否同意?");
        confirmButton.setOnClickListener(new CompanyConfirmListener(this, called));
        cancelButton.setOnClickListener(new CompanyRejectListener(this, called));

        // An earlier request's dialog makes way for this one, whose buttons the listeners close.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(content, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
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

    /**
     * Guests get no deal requests. Any other role starts a load whose answer comes back later as a
     * ShipperGetRequestDealEvent.
     */
    private void checkRole() {
        if (prefs.get("role").equals(Role.GUEST.getDisplayName()))
            return;
        DealBiz.loadRequestDeals();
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
        // Runs after the listeners are set, so the click reaches onClick, opens the first tab and
        // marks it selected at start-up.
        navButton1.performClick();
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
        // One transaction per click: the chosen tab's fragment replaces whatever is in fl_content,
        // always under the same tag, and no back stack entry is added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.buttom_driver_nav_1:
                if (homeFragment == null) {
                    homeFragment = new CompanyCustomCarFragment();
                }
                transaction.replace(R.id.fl_content, homeFragment,
                        "CompanyMainActivity");
                break;
            case R.id.buttom_driver_nav_2:
                if (orderFragment == null) {
                    orderFragment = new CompanyFindCarFragment();
                }
                transaction.replace(R.id.fl_content, orderFragment,
                        "CompanyMainActivity");
                break;
            case R.id.buttom_driver_nav_3:
                if (thirdFragment == null) {
                    thirdFragment = new CompanyDealBillFragment();
                }
                transaction.replace(R.id.fl_content, thirdFragment,
                        "CompanyMainActivity");
                break;
            case R.id.buttom_driver_nav_4:
                transaction.replace(R.id.fl_content, CompanyPersonalCenterContainerFragment.getInstance(),
                        "CompanyMainActivity");
                break;
        }
        // An id outside the four tabs replaces nothing, but the empty transaction is still
        // committed and v is still marked selected.
        transaction.commit();
        selectNavView(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logistics_company_main);
        ClientApplication.getInstance().addActivity(this);
        // Stores the shipper role for checkRole and for Welcome, which routes "shipper" to this
        // screen on later launches.
        prefs.put("role", "shipper");
        // Paired with unregister in onDestroy, so onEventMainThread receives deal-request events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        String sessionToken = prefs.get("sessionToken");
        AccountService.refreshUserInfo("shipper", sessionToken);
        initViews();
        // Wiring the nav bar needs the buttons that initViews found.
        setNavListeners();
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Only the first CarrierCalled in the results is
     * shown, so the event must carry at least one result.
     */
    public void onEventMainThread(ShipperGetRequestDealEvent requestDealEvent) {
        if (debug)
            Logger.d("===================================");
        if (debug)
            Logger.e(JSON.toJSONString(requestDealEvent));
        List<CarrierCalled> results = requestDealEvent.getResults();
        CarrierCalled called = results.get(0);
        showDealDialog(called);
    }

    /**
     * Back: a press more than 2000 ms after the last toast shows the toast again and restarts the
     * window, while a press within it exits. Example: toast at 10000 ms and next press at 11500
     * gives 1500, so exit; a press at 12500 gives 2500, so another toast. Menu is consumed with no
     * action, and every other key goes to the superclass.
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
        // Paired with AVAnalytics.onResume in onResume.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so pending deal requests are loaded each time
        // the screen returns.
        checkRole();
        AVAnalytics.onResume(this);
    }
}
