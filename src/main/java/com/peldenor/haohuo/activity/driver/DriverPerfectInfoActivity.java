/*
 * Edits the driver's profile: name, car type with length, and car purpose, the last two picked
 * through separate selection screens. loadCarrierInfo starts a server refresh and fills the form
 * from the cached JSON, and a CarrierInfo posted on the bus later overwrites the same fields. Each
 * picker returns through onActivityResult under its request code and updates one field. submitInfo
 * checks those fields, sends the update, and the screen closes when UserUpdateInfoSuccessEvent
 * arrives. The fields start as empty strings rather than null so submitInfo can call isEmpty and
 * equals on them without null tests.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.UserUpdateInfo;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ConstantLists;
import com.peldenor.haohuo.view.CarTypeSelectActivity;
import com.peldenor.haohuo.view.OneColumnSelectActivity;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 编辑个人资料界面
 *
 */
public class DriverPerfectInfoActivity extends BaseActivity implements OnClickListener {
	private static final boolean debugEnabled = ClientApplication.debug;
	private EditText nameEdit;
	private RelativeLayout carTypeLayout;
	private RelativeLayout carPurposeLayout;
	private RelativeLayout destinationLayout;
	private TextView typeText;
	private TextView purposeText;
	private TextView destinationText;
	private String username = "";
	private String carType = "";
	private String carPurpose = "";
	private String carLength = "";
	/**
	 * Holds type and length joined as "type|length", the same form the car-type picker returns
	 * under "car_type"; a blank side leaves a leading or trailing bar that submitInfo rejects.
	 */
	private String carTypeAndLength = "";
	/**
	 * Kept with "|" between entries; the screen shows "、" in their place.
	 */
	private String destinations = "";

	private PreferenceStore cache = PreferenceStore.getInstance();

	/**
	 * The request code picks the screen and comes back to onActivityResult: 0 car type, 1 a
	 * one-column list from ConstantLists.transportModes, 2 destinations. onClick passes only 0 to
	 * 2.
	 */
	private void startSelectActivity(int requestCode) {
		Intent intent = new Intent();
		switch (requestCode) {
		case 0:
			intent.setClass(this, CarTypeSelectActivity.class);
			break;
		case 1:
			ArrayList<String> carPurposes = ConstantLists.transportModes;
			intent.setClass(this, OneColumnSelectActivity.class);
			intent.putStringArrayListExtra("column_data", carPurposes);
			break;
		case 2:
			intent.setClass(this, DriverCarDestinationActivity.class);
			break;

		default:
			break;
		}

		startActivityForResult(intent, requestCode);
	}

	private void loadCarrierInfo() {
		// The refresh is started before the cache is read, so the form shows cached values at once
		// and a later CarrierInfo on the bus replaces them.
		AccountService.refreshUserInfo("carrier", cache.getString("sessionToken"));

		String info = cache.getString("carrier_info_json");
		CarrierInfo carrierInfo = JSON.parseObject(info, CarrierInfo.class);

		if (carrierInfo != null) {
			username = carrierInfo.getUsername() == null ? "" : carrierInfo.getUsername();
			carType = carrierInfo.getCar_type() == null ? "" : carrierInfo.getCar_type();
			carLength = carrierInfo.getCar_length() == null ? "" : carrierInfo.getCar_length();
			carPurpose = carrierInfo.getCar_purpose() == null ? "" : carrierInfo.getCar_purpose();
			destinations = carrierInfo.getCarrier_destination_often() == null ? "" : carrierInfo
					.getCarrier_destination_often();
			nameEdit.setText(username);
			String carTypeAndLengthStr = "";
			// Type and length are shown only as a pair: type "van" with length "9.6" shows
			// "van、9.6米", and if either is empty the row is blank.
			if (carType.isEmpty() || carLength.isEmpty()) {
				carTypeAndLengthStr = "";
			} else {
				carTypeAndLengthStr = carType + "、" + carLength + "米";
			}
			typeText.setText(carTypeAndLengthStr);
			purposeText.setText(carPurpose);
			String destinationsText = destinations.replace("|", "、");
			destinationText.setText(destinationsText);
			// Built even when both parts are empty, giving "|", which submitInfo treats as
			// incomplete.
			carTypeAndLength = carType + "|" + carLength;
		}
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.user_basic_info);
		titleBar.setBtnRightTxt(R.string.suggestions_activity_title_right);
		titleBar.setBtnLeftOnclickListener(this);
		titleBar.setBtnRightOnclickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_driver_edit_car_condition_driver_name);// 名字
		typeText = (TextView) findViewById(R.id.tv_driver_edit_car_condition_type); // 请选择车辆类型
		purposeText = (TextView) findViewById(R.id.tv_driver_edit_car_condition_car_purpose);// 请选择车辆用途
		destinationText = (TextView) findViewById(R.id.id_driver_main_destination);// 常跑路线

		/*
		 * 以下实现车辆类型、车辆用途和常跑路线的相对布局View的点击事件
		 */
		carTypeLayout = (RelativeLayout) findViewById(R.id.rl_driver_personal_center_edit_car_type);
		carPurposeLayout = (RelativeLayout) findViewById(R.id.rl_driver_personal_center_edit_car_purpose);
		destinationLayout = (RelativeLayout) findViewById(R.id.rl_driver_main_destination);
		carTypeLayout.setOnClickListener(this);
		carPurposeLayout.setOnClickListener(this);
		destinationLayout.setOnClickListener(this);
	}

	private void submitInfo() {
		username = nameEdit.getText().toString();
		// 车型或车长为空时也视为未填写完整
		if (username.isEmpty() || carTypeAndLength.equals("") || carTypeAndLength.startsWith("|")
				|| carTypeAndLength.endsWith("|") || carPurpose.equals("")) {
			Toast.makeText(DriverPerfectInfoActivity.this, "请将信息填写完整", Toast.LENGTH_LONG).show();
			return;
		}
		// Splitting "van|9.6" gives type "van" and length "9.6"; the backslashes are needed
		// because a bare | in a regex means alternation.
		carType = carTypeAndLength.split("\\|")[0];
		carLength = carTypeAndLength.split("\\|")[1];

		CarrierInfo carrierInfo = new CarrierInfo();
		carrierInfo.setUsername(username);
		carrierInfo.setCar_type(carType);
		carrierInfo.setCar_length(carLength);
		carrierInfo.setCar_purpose(carPurpose);

		UserUpdateInfo updateOrder = new UserUpdateInfo();
		updateOrder.setSessionToken(cache.getString("sessionToken"));
		updateOrder.setRole("carrier");
		updateOrder.setInformation(carrierInfo);

		// The full profile goes as one JSON request carrying the session token and role "carrier";
		// the call after it passes the name again through updateUserInfo.
		String updateInfo = JSON.toJSONString(updateOrder);
		AccountService.sendUserUpdate(updateInfo);

		AccountService.updateUserInfo(username, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 0:
				// The picker returns "type|length", kept in that form for submitInfo and shown as
				// "type、length" with "米" appended.
				carTypeAndLength = data.getStringExtra("car_type");
				String shownTypeAndLength = carTypeAndLength.replace("|", "、");
				shownTypeAndLength += "米";
				typeText.setText(shownTypeAndLength);
				break;
			case 1:
				carPurpose = data.getStringExtra("one_column");
				purposeText.setText(carPurpose);
				break;

			case 2:
				// An empty result keeps the earlier destinations. For "A|B|" the bars become "、"
				// and the last character is dropped, showing "A、B".
				String destinations = data.getStringExtra("destinations");
				if (!destinations.isEmpty()) {
					this.destinations = destinations;
					String shownDestinations = destinations.replace("|", "、");
					shownDestinations = shownDestinations.substring(0, destinations.length() - 1);
					destinationText.setText(shownDestinations);
				}
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			submitInfo();
			break;
		case R.id.rl_driver_personal_center_edit_car_type:
			startSelectActivity(0);
			break;
		case R.id.rl_driver_personal_center_edit_car_purpose:
			startSelectActivity(1);
			break;
		case R.id.rl_driver_main_destination:
			startSelectActivity(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_perfect_info_activity);
		EventBus.getDefault().register(this);
		initViews();

		loadCarrierInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(CarrierInfo carrierInfo) {

		// Fills the same fields as loadCarrierInfo from a CarrierInfo posted on the bus;
		// destinations are left as they were.
		username = carrierInfo.getUsername() == null ? "" : carrierInfo.getUsername();
		carType = carrierInfo.getCar_type() == null ? "" : carrierInfo.getCar_type();
		carLength = carrierInfo.getCar_length() == null ? "" : carrierInfo.getCar_length();
		carTypeAndLength = carType + "|" + carLength;
		carPurpose = carrierInfo.getCar_purpose() == null ? "" : carrierInfo.getCar_purpose();
		nameEdit.setText(username);
		typeText.setText(carType + "、" + carLength + "米");
		purposeText.setText(carPurpose);
	}

	public void onEventMainThread(UserUpdateInfoSuccessEvent event) {
		// Any update success closes the screen, whichever request produced it.
		finish();
	}
}
