/*
 * Lets a shipper view and edit a list of frequent destinations. onCreate builds the views first,
 * so the empty list and its adapter exist, then fills the list from the shipper JSON in the
 * preference store, where destinations are one string joined by "|". updateDestinations sends the
 * joined list to the server as a user update. returnDestinations hands it back to the caller as a
 * result extra and finishes. The add button, region picker and row removal use helper listeners
 * that receive this activity.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.DestinationAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

/**
 * 常发目的地列表
 * 
 */
public class CompanyMainBizDestinationActivity extends BaseActivity implements
		OnClickListener {

	private static final boolean DEBUG = ClientApplication.debug;
	/**
	 * These fields are package-private so the helper listeners can reach them. The adapter shows
	 * destinations directly, so any change to the list must be followed by notifyDataSetChanged.
	 */
	DestinationAdapter adapter;
	RegionPickerPopup cityPopup;
	ArrayList<String> destinations;

	String pendingCity;

	private PreferenceStore sessionStore = ClientApplication.getInstance()
			.getUserDao();

	/**
	 * Builds a fresh ShipperInfo carrying only the destination string and sends it with the stored
	 * session token under the shipper role.
	 */
	void updateDestinations(ArrayList<String> destinations) {
		StringBuilder sb = new StringBuilder();
		for (String item : destinations) {
			sb.append(item);
			sb.append("|");
		}

		ShipperInfo shipperInfoBean = new ShipperInfo();
		if (DEBUG) {

			Logger.v(sb.toString());
		}
		// The last separator is cut off, so ["A","B"] gives "A|B|" and is sent as "A|B", while an
		// empty list gives "" and is sent as "".
		shipperInfoBean
				.setShipper_destination_often(!sb.toString().isEmpty() ? sb
						.toString().substring(0, sb.toString().length() - 1)
						: "");

		UserUpdateInfo destinationUpdate = new UserUpdateInfo();
		destinationUpdate.setSessionToken(sessionStore
				.getString("sessionToken"));
		destinationUpdate.setRole("shipper");
		destinationUpdate.setInformation(shipperInfoBean);
		AccountService.sendUserUpdate(JSON.toJSONString(destinationUpdate));
	}

	/**
	 * Unlike updateDestinations, this keeps the trailing "|", so ["A","B"] yields "A|B|" in the
	 * "destinations" extra.
	 */
	private void returnDestinations(ArrayList<String> destinations) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < destinations.size(); i++) {
			sb.append(destinations.get(i));
			sb.append("|");
		}

		Intent intent = new Intent();
		intent.putExtra("destinations", sb.toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * The method appends to the list without clearing it; onCreate calls it once, after initViews
	 * has created the list and adapter.
	 */
	private void loadDestinations() {
		ShipperInfo driverInfoBean = JSON.parseObject(
				sessionStore.getString("shipper_info_json"),
				ShipperInfo.class);
		// When no shipper object is parsed, the string is empty and the list stays empty.
		String destinationStr = driverInfoBean != null ? driverInfoBean
				.getShipper_destination_often() : "";

		if (destinationStr != null && !destinationStr.isEmpty()) {
			// Splitting "A||B|" gives "A", "" and "B", because split drops trailing empty strings,
			// and the isEmpty check skips the gap.
			String[] destinationList = destinationStr.split("\\|");
			for (String item : destinationList) {
				if (!item.isEmpty()) {
					destinations.add(item);
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBarView.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBarView.setTitleText(R.string.company_main_biz_destination);
		titleBarView.setBtnRightTxt(R.string.add_new);
		titleBarView.setBtnLeftOnclickListener(this); 
		titleBarView.setBtnRightOnclickListener(this);

		ListView lvDestination = (ListView) findViewById(R.id.listview_driver_edit_car_destination);
		destinations = new ArrayList<String>();

		adapter = new DestinationAdapter(this, destinations);
		adapter.setListener(new CompanyDestRemoveListener(this)); 
		lvDestination.setAdapter(adapter);

		// The popup is built from a grid layout. Its selection and dismiss listeners are attached
		// below and work on this activity's state.
		cityPopup = new RegionPickerPopup(this,
				R.layout.city_select_pop_grid_view);

		Button buttonAddCity = (Button) findViewById(R.id.id_btn_add_destination);
		buttonAddCity.setText("添加常发目的地");
		buttonAddCity.setOnClickListener(new CompanyDestButtonClickListener(this,buttonAddCity));

		cityPopup.setSelectionListener(new CompanyDestSelectListener(this)); 

		cityPopup.setOnDismissListener(new CompanyDestDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			returnDestinations(destinations);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the framework rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_edit_car_destination);
		initViews();
		// The load must follow initViews, because it fills the destinations list and notifies the
		// adapter that initViews creates.
		loadDestinations();
	}

}
