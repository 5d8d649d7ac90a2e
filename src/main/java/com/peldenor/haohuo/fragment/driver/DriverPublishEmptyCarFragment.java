/*
 * Drives the driver's publish-empty-car form. Row clicks either open a picker activity for the
 * date, goods type or labels, or toggle a region popup over the start and end text views.
 * onActivityResult stores each picker result in a field and sends PublishEmptyHandler a message
 * with the same request code, and the handler updates the display. The publish button checks the
 * login and the stored carrier profile JSON and requires all five form values. It then builds a
 * CarrierCarInfo and sends its JSON through GoodsQuery.postCar. While its view exists the fragment
 * is registered with EventBus, and a CarrierPostCarSuccessEvent shows a toast and opens the
 * publish history.
 */
package com.peldenor.haohuo.fragment.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.GoodsQuery;
import com.peldenor.haohuo.activity.driver.DriverCarAuthentication;
import com.peldenor.haohuo.activity.driver.DriverEditAvatarActivity;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.CarrierInfo;
import com.peldenor.haohuo.bean.events.CarrierPostCarSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.view.DatePickerCustomViewsActivity;
import com.peldenor.haohuo.view.GoodsTypeSelectActivity;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.labelselecter.LabelSelectActivity;

import java.util.Date;

public class DriverPublishEmptyCarFragment extends BaseFragment implements
		OnClickListener {

	static final boolean DEBUG = ClientApplication.debug;// 调试开关

	TextView tvWhenToStart;// 从何时开始
	TextView tvBrightSport;// 车的亮点

	/**
	 * Stays empty until publishCarInfo finds the matching text view holding something other than
	 * its placeholder string; once copied, a value is kept for later publish attempts.
	 */
	private String startPlace = "";// 要求的起始地
	private String endPlace = "";
	String goodsType = "";// 期望货源类型
	String brightSpot = "";// 亮点
	Date goDate;// 出发日期

	private ClientApplication application;
	private RelativeLayout whenToStartLayout;
	private RegionPickerPopup popup;// 城市选择 布局
	private TextView whereToStartTv;
	private TextView whereToEndTv;
	private Button publishBtn;
	TextView tvGoodType;// 期望货源类型

  /**
   * Pairs with the register call in onCreateView, so events are only delivered while the view
   * exists.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

	private PreferenceStore store = ClientApplication.getInstance()
			.getUserDao();
	private RelativeLayout startPlaceLayout;
	private RelativeLayout endPlaceLayout;
	private RelativeLayout goodsTypeLayout;
	private RelativeLayout brightSpotsLayout;
	/**
	 * Receives what codes 0, 3 and 4 from onActivityResult and writes the chosen date, goods type
	 * and bright spots into the text views.
	 */
	private Handler handler = new PublishEmptyHandler(this);


	private void initApplication() {
		application = ClientApplication.getInstance();
	}

	/**
	 * Runs its checks in order and stops at the first failure: login guard, stored profile
	 * present, name, role, then the five form values.
	 */
	private void publishCarInfo() {
		if (DEBUG) {
			Logger.i("===================>>"
					+ store.getString("carrier_info_json"));
		}
		if (AccountGuard.requireLoginDriver(getActivity())) {
			return;
		}
		String info = store.getString("carrier_info_json");
		if (DEBUG) {
			Logger.v(info);
		}

		// A null parse result means there is no usable profile, so the user is sent to car
		// authentication instead.
		CarrierInfo carrierInfo = JSON.parseObject(info, CarrierInfo.class);

		if (carrierInfo == null) {
			gotoCarAuthentication();
			return;

		}

		String phone = carrierInfo.getPhone() == null ? ""
				: carrierInfo.getPhone();
		String username = carrierInfo.getUsername() == null ? ""
				: carrierInfo.getUsername();

		String role = carrierInfo.getCategory() == null ? "" : carrierInfo
				.getCategory();

		String carType = carrierInfo.getCar_type() == null ? "" : carrierInfo
				.getCar_type();
		String carLength = carrierInfo.getCar_length() == null ? ""
				: carrierInfo.getCar_length();
		String carPurpose = carrierInfo.getCar_purpose() == null ? ""
				: carrierInfo.getCar_purpose();

		// 如果是普通用户, 则不需要校验车辆信息
		if (role.equals("司机") || role.equals("车主")) {
		} else {
			// Any role other than 司机 or 车主 publishes with car purpose, length and type left blank.
			carPurpose = "";
			carLength = "";
			carType = "";
		}
		String isV = carrierInfo.getIs_v() == null ? "0" : carrierInfo.getIs_v();

    // An empty name sends the user to DriverEditAvatarActivity first; only when a name is present
    // does an empty role lead to car authentication.
    if (username.isEmpty()) {
      Toast.makeText(getActivity(), "请先我完善姓名", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      intent.setClass(getActivity(), DriverEditAvatarActivity.class);
      startActivity(intent);
      return;
    } else if (role.isEmpty()) {
      gotoCarAuthentication();
      return;
    }

		// The text view shows the publish_info_where_start placeholder until a city is written
		// into it; only a changed text counts as a chosen start.
		if (!whereToStartTv.getText()
				.toString()
				.equals(getResources().getString(
						R.string.publish_info_where_start))) {

			startPlace = whereToStartTv.getText().toString();
		}
		if (!whereToEndTv.getText()
				.toString()
				.equals(getResources().getString(
						R.string.publish_info_where_end))) {

			endPlace = whereToEndTv.getText().toString();
		}

		// 将信息上传到服务器
		if (goDateString.isEmpty() || startPlace.isEmpty()
				|| endPlace.isEmpty() || goodsType.isEmpty()
				|| brightSpot.isEmpty()) {
			// goDateString is only filled by PublishEmptyHandler case 0, so a date must be picked
			// before this check passes; goodsType and brightSpot come from their picker results.
			Toast.makeText(getActivity(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// upLoad

			CarrierCarInfo carInfo = new CarrierCarInfo();

			carInfo.setCarrier_id(store.getString("_id"));
			carInfo.setCarrier_name(username);
			carInfo.setCarrier_role(role);
			carInfo.setCarrier_phone(phone);
			// The category is sent as the ordinal of Category.empty in text form, not as the enum
			// name.
			carInfo.setCategory(String.valueOf(Category.empty.ordinal()));
			carInfo.setGo_at(goDateString);
			carInfo.setPlace_start(startPlace);

			carInfo.setPlace_end(endPlace);

			carInfo.setCar_purpose(carPurpose);
			carInfo.setCar_type(carType);
			carInfo.setCar_length(carLength);
			carInfo.setCar_bright_spot(brightSpot);

			carInfo.setExpect_goods(goodsType);

			carInfo.setIs_deal("0");
			carInfo.setUpdate_at(DateFormatter.currentTime());

			carInfo.setIs_v(isV);

			String carInfoJson = JSON.toJSONString(carInfo);
			if (DEBUG) {
				Logger.v(carInfoJson);
			}

			// Success is reported separately: onEventMainThread reacts to
			// CarrierPostCarSuccessEvent.
			GoodsQuery.postCar(carInfoJson);

		}

	}

	private void gotoCarAuthentication() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), DriverCarAuthentication.class);
		startActivity(intent);
	}

	/**
	 * Request codes 0, 3 and 4 pick the date, goods type and bright spot labels; onActivityResult
	 * and PublishEmptyHandler use the same numbers.
	 */
	private void openSelector(int requestCode) {
		Intent intent = new Intent();
		switch (requestCode) {
		case 0:
			intent.setClass(getActivity(), DatePickerCustomViewsActivity.class);

			break;
		case 3:
			intent.setClass(getActivity(), GoodsTypeSelectActivity.class);

			break;
		case 4:
			String[] lables = { "返程车", "车况好", "守时  ", "运输快", "态度好", "要价低", "负责任",
					"经验足", "线路熟" };
			intent.setClass(getActivity(), LabelSelectActivity.class);
			intent.putExtra("lables", lables);

			break;
		}
		startActivityForResult(intent, requestCode);
	}

	private void initViews(View view) {

		tvWhenToStart = (TextView) view.findViewById(R.id.tv_when_to_start);
		tvBrightSport = (TextView) view
				.findViewById(R.id.id_tv_driver_find_car_service_bright_spot);
		tvGoodType = (TextView) view
				.findViewById(R.id.tv_car_expect_goods_type);
		whenToStartLayout = (RelativeLayout) view
				.findViewById(R.id.driver_find_car_go_date);
		startPlaceLayout = (RelativeLayout) view
				.findViewById(R.id.company_publish_goods_info_start_place);
		endPlaceLayout = (RelativeLayout) view
				.findViewById(R.id.driver_find_car_to_city);
		goodsTypeLayout = (RelativeLayout) view
				.findViewById(R.id.driver_find_expect_goods_type);

		brightSpotsLayout = (RelativeLayout) view
				.findViewById(R.id.driver_find_car_service_bright_spot);

		endPlaceLayout.setOnClickListener(this);
		startPlaceLayout.setOnClickListener(this);
		whenToStartLayout.setOnClickListener(this);
		brightSpotsLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		publishBtn = (Button) view
				.findViewById(R.id.btn_driver_publish_empty_confirm_ok);
		publishBtn.setOnClickListener(this);
		// One popup serves both place rows; onClick toggles it against whichever place text view
		// was tapped.
		popup = new RegionPickerPopup(getActivity(),
				R.layout.city_select_pop_grid_view);
		whereToStartTv = (TextView) view.findViewById(R.id.tv_where_to_start);
		whereToEndTv = (TextView) view.findViewById(R.id.tv_where_to_end);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.driver_publish_carinfo_full_fragment, null);
		initApplication();
		initViews(view);
    // Registered here and unregistered in onDestroyView, so a recreated view registers again.
    de.greenrobot.event.EventBus.getDefault().register(this);
		return view;
	}

	/**
	 * Holds the formatted date; it stays empty until the date picker returns and the handler
	 * formats goDate.
	 */
	String goDateString = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so cancelling a picker leaves the previous value and display
		// untouched.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 4:

				brightSpot = (String) data.getSerializableExtra("bright_spot");
				if (DEBUG) {
					Log.i("DriverPublishEmptyCarInfo",
							"===========bright spot===>>" + brightSpot);
				}
				// The view update goes through the handler, which runs it in a later message on
				// its looper rather than inside this callback.
				handler.sendEmptyMessage(4);

				break;
			case 0:
				goDate = (Date) data.getSerializableExtra("go_date");

				if (DEBUG) {
					Log.i("DriverPublishEmptyCarInfo",
							"===========get date===>>" + goDate);
				}

				handler.sendEmptyMessage(0);

				break;
			case 3:

				goodsType = (String) data.getSerializableExtra("goods_type");

				if (DEBUG) {
					Log.i("DriverPublishEmptyCarInfo",
							"===========get goods type===>>" + goodsType);
				}

				handler.sendEmptyMessage(3);
				break;

			}
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.driver_find_car_go_date:
			openSelector(0);
			break;
		case R.id.company_publish_goods_info_start_place:
			popup.toggle(whereToStartTv);
			break;
		case R.id.driver_find_car_to_city:
			popup.toggle(whereToEndTv);
			break;
		case R.id.driver_find_expect_goods_type:
			openSelector(3);
			break;
		case R.id.driver_find_car_service_bright_spot:
			openSelector(4);
			break;
		case R.id.btn_driver_publish_empty_confirm_ok:
			publishCarInfo();
			break;
		}
	}

  /**
   * EventBus calls methods named onEventMainThread on the main thread, so the toast and activity
   * start here run on the UI thread.
   */
  public void onEventMainThread(CarrierPostCarSuccessEvent ev) {
    ToastUtil.showNewLongToast("发布成功");
    Intent intent = new Intent();
    intent.setClass(getActivity(), DriverPublishCarHistoryActivity.class);
    startActivity(intent);

  }
}
