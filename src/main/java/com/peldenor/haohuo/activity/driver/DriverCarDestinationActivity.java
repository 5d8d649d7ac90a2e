/*
 * Lets a carrier view and edit the places they drive to often. On create it reads the cached
 * carrier JSON, splits its "|"-joined destination string into the list shown by
 * DestinationAdapter, and wires the add button, a region picker popup and a remove listener, each
 * given this activity. updateDestinations sends the list to AccountService as a carrier update,
 * and returnDestinations hands it back to the calling screen as the "destinations" result, which
 * the back title button uses.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.DestinationAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

/**
 * 司机常跑目的地管理页
 */

public class DriverCarDestinationActivity extends BaseActivity implements View.OnClickListener {

    String selectedDestination;
    /**
     * Current destinations, created in initViews, so loadDestinations and the listeners need
     * initViews to have run first.
     */
    ArrayList<String> destinations;
    DestinationAdapter destinationAdapter;
    private SharedPreferences prefs;
    /**
     * Taken from ClientApplication's user DAO in onCreate; supplies the cached carrier JSON and
     * the session token.
     */
    private PreferenceStore preferenceStore;
    private ListView destinationList;
    private static final boolean DEBUG = ClientApplication.verbose;

    /**
     * Joins the list with "|" and drops the last separator: ["上海", "杭州"] becomes "上海|杭州", an empty
     * list "". The record sent holds only the destination field, with role "carrier" and the
     * stored session token.
     */
    void updateDestinations(ArrayList<String> destinations) {
        StringBuilder sb = new StringBuilder();
        for (String s : destinations) {
            sb.append(s).append("|");
        }
        CarrierInfo car = new CarrierInfo();
        car.setCarrier_destination_often(
                sb.toString().isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1));


        UserUpdateInfo auth = new UserUpdateInfo();
        auth.setSessionToken(preferenceStore.getString("sessionToken"));
        auth.setRole("carrier");
        auth.setInformation(car);
        if (DEBUG) {
            Logger.w(JSON.toJSONString(auth));
        }
        AccountService.sendUserUpdate(JSON.toJSONString(auth));
    }

    /**
     * Unlike updateDestinations, this keeps the trailing separator. ["上海", "杭州"] becomes "上海|杭州|",
     * and an empty list becomes "". Sets RESULT_OK and finishes.
     */
    private void returnDestinations(ArrayList<String> destinations) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < destinations.size(); i++) {
            sb.append(destinations.get(i));
            sb.append("|");
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("destinations", sb.toString());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Appends the cached destinations to the list, so a second call would list them twice. A
     * missing record or field gives "", which splits into one empty piece that is skipped.
     */
    private void loadDestinations() {
        String carrierInfoJson = preferenceStore.getString("carrier_info_json");
        CarrierInfo car = JSON.parseObject(carrierInfoJson, CarrierInfo.class);
        String destString = "";
        if (car != null) {
            destString = car.getCarrier_destination_often();
            if (destString == null) {
                destString = "";
            }
        }
        // Empty pieces are skipped, so "上海||杭州" gives two entries, and split already drops
        // trailing ones such as the end of "上海|杭州|".
        String[] splits = destString.split("\\|");
        for (String s : splits) {
            if (!s.isEmpty()) {
                destinations.add(s);
            }
        }
        destinationAdapter.notifyDataSetChanged();

    }

    /**
     * The right title button is made invisible and has no action; adding goes through the separate
     * button, whose listener gets the popup.
     */
    private void initViews() {
        TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
        title.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        title.setBtnLeft(R.drawable.arrow_left, R.string.back);
        title.setTitleText(R.string.driver_destination);
        title.setBtnRightTxt(R.string.add_new);
        title.setBtnLeftOnclickListener(this);
        title.setBtnRightOnclickListener(this);

        destinationList = (ListView) findViewById(R.id.listview_driver_edit_car_destination);
        destinations = new ArrayList<String>();
        destinationAdapter = new DestinationAdapter(this, destinations);
        destinationAdapter.setListener(new CarDestRemoveListener(this));
        destinationList.setAdapter(destinationAdapter);


        // Built once and reused for every add; its selection and dismiss listeners are given this
        // activity.
        final RegionPickerPopup cityPickerPopup = new RegionPickerPopup(this, R.layout.city_select_pop_grid_view);

        Button addDestinationBtn = (Button) findViewById(R.id.id_btn_add_destination);
        addDestinationBtn.setOnClickListener(new CarDestButtonClickListener(this, cityPickerPopup));


        cityPickerPopup.setSelectionListener(new CarDestSelectListener(this));
        cityPickerPopup.setOnDismissListener(new CarDestDismissListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                returnDestinations(destinations);
                finish();
                break;
            case R.id.title_btn_right:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_edit_car_destination);
        prefs = ClientApplication.getInstance().getLoginPrefs();
        preferenceStore = ClientApplication.getInstance().getUserDao();

        EventBus.getDefault().register(this);
        initViews();
        loadDestinations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only logs, and only when DEBUG is set; a successful update neither closes nor refreshes this
     * screen.
     */
    public void onEventMainThread(UserUpdateInfoSuccessEvent userUpdateInfoSuccessEvent) {
        if (DEBUG) {
            Logger.i("=====================");
        }
    }
}
