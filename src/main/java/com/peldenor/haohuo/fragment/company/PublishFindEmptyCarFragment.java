/*
 * Collects a posting of category "empty" through a form and sends it to GoodsApi as JSON. Each
 * tappable row calls startSelectActivity with a number that doubles as the request code.
 * onActivityResult reads the chosen value back into a String field and updates the row's label.
 * Start and end cities come from the region popup, which writes into the text views; they are read
 * back when the form is submitted. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView, and while registered a ShipperPostGoodsSuccessEvent opens the
 * publish history screen.
 */
package com.peldenor.haohuo.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.GoodsApi;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.activity.company.CompanyPublishGoodsHistoryActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.City;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.bean.ShipperInfo;
import com.peldenor.haohuo.bean.events.ShipperPostGoodsSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.util.ConstantLists;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.view.CarTypeSelectActivity;
import com.peldenor.haohuo.view.DatePickerCustomViewsActivity;
import com.peldenor.haohuo.view.GoodsTypeSelectActivity;
import com.peldenor.haohuo.view.OneColumnSelectActivity;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.labelselecter.LabelSelectActivity;

import java.util.ArrayList;
import java.util.Date;

public class PublishFindEmptyCarFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Read once when the class loads, so later changes to ClientApplication.debug are not seen
	 * here.
	 */
	private static boolean debug = ClientApplication.debug;
	private RegionPickerPopup cityPopup;
	private RelativeLayout dateLayout;
	private RelativeLayout startPlaceLayout;
	private RelativeLayout endPlaceLayout;
	private RelativeLayout carTypeLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout roleLayout;
	private RelativeLayout brightSpotLayout;
	private RelativeLayout goodsTypeLayout;
	private Button confirmButton;
	private TextView dateText;
	private TextView startPlaceText;
	private TextView endPlaceText;
	private TextView goodsTypeText;
	private TextView carTypeText;
	private EditText priceEdit;
	private TextView brightSpotText;
	private TextView roleText;
	private PreferenceStore preferences;
	private String goDate = "";
	private String startPlace = "";
	private String endPlace = "";
	private String goodsType = "";
	private String goodsAmount = "";
	private String expectCarType = "";
	private String expectCarLength = "";
	/**
	 * Default price, kept when the price box is left empty, so the price field is never empty at
	 * submission.
	 */
	private String price = "面议";
	private String shipperRole = "";
	private String brightSpot = "";
	private TextView roleAttentionText;
	public PublishFindEmptyCarFragment() {
		// Taken from a shared instance and read at submit time for the shipper profile JSON, the
		// "_id" and the "register_phone" entries.
		preferences = PreferenceStore.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root view's layout parameters from XML are not
		// applied at this point.
		View view = inflater.inflate(R.layout.company_publish_find_empty_car_fargment, null);
		initViews(view);
		de.greenrobot.event.EventBus.getDefault().register(this);
		return view;
	}

	private void initViews(View v) {
		// A new popup is built each time the view is created, and both city rows share it.
		cityPopup = new RegionPickerPopup(getActivity(), R.layout.city_select_pop_grid_view);
		dateLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_date);
		startPlaceLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_start_place);
		endPlaceLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_end_place);
		carTypeLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_goods_expect_car_type);
		priceLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_goods_price);
		brightSpotLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_goods_bright_spot);
		roleLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_goods_user_role);
		goodsTypeLayout = (RelativeLayout) v.findViewById(R.id.company_publish_goods_info_goods_type);
		
		dateText = (TextView) v.findViewById(R.id.tv_company_publish_goods_info_date);
		carTypeText = (TextView) v.findViewById(R.id.tv_company_publish_goods_info_goods_expect_car_type);
		priceEdit = (EditText) v.findViewById(R.id.et_company_publish_goods_info_goods_price);
		brightSpotText = (TextView)v.findViewById(R.id.tv_company_publish_goods_info_goods_bright_spot);
		goodsTypeText = (TextView)v.findViewById(R.id.tv_company_publish_goods_info_goods_type);
		roleText = (TextView)v.findViewById(R.id.tv_company_publish_goods_info_goods_user_role);
		roleAttentionText = (TextView)v.findViewById(R.id.tv_company_publish_goods_info_goods_user_role_attention);
		
		dateLayout.setOnClickListener(this);
		startPlaceLayout.setOnClickListener(this);
		endPlaceLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		brightSpotLayout.setOnClickListener(this);
		roleLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		confirmButton = (Button) v.findViewById(R.id.btn_confirm_ok);
		
		confirmButton.setOnClickListener(this);
		startPlaceText = (TextView) v.findViewById(R.id.tv_company_publish_goods_info_start_place);
		endPlaceText = (TextView) v.findViewById(R.id.tv_company_publish_goods_info_end_place);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored, so each field keeps its previous value.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					// 日期
					goDate = DateFormatter.format((Date) data.getSerializableExtra("go_date"));
					dateText.setText(DateFormatter.formatForDisplay(goDate));
					break;
				case 1:
					// 开始的城市
					City sCity = (City) data.getSerializableExtra("city");
					startPlaceText.setText(sCity.getCity());
					startPlace = sCity.getCity();
					break;
				case 2:
					// 结束的城市
					City eCity = (City) data.getSerializableExtra("city");
					endPlaceText.setText(eCity.getCity());
					endPlace = eCity.getCity();
					break;
				case 4:
					// 车辆类型
					String t = (String) data.getSerializableExtra("car_type");
					// split takes a regex, so the pipe must be escaped. For "A|B" the type is "A",
					// the length is "B" and the label is "A、B米". A value with no pipe makes index
					// 1 throw ArrayIndexOutOfBoundsException.
					expectCarType = t.split("\\|")[0];
					expectCarLength = t.split("\\|")[1];
					t = t.replace("|", "、").trim();
					carTypeText.setText(t + "米");
					break;
				case 6:
					// The stored value keeps its pipe separators; only the label is reformatted.
					brightSpot = (String) data.getSerializableExtra("bright_spot");
					if (!brightSpot.isEmpty()) {
						// The cut length comes from the original string, which has the same length
						// after replacement as long as trim removes nothing. For example "X|Y|"
						// becomes "X、Y、" (4 chars), and substring(0, 3) gives "X、Y", dropping the
						// trailing separator.
						String brightSpotsText = brightSpot.replace("|", "、").trim().substring(0, brightSpot.length() - 1);
						brightSpotText.setText(brightSpotsText);
					}
					break;
				case 7:
					shipperRole = (String) data.getSerializableExtra("one_column");
					roleText.setText(shipperRole);
					// Once a role has been chosen, its prompt text is hidden but keeps its space
					// in the layout.
					roleAttentionText.setVisibility(View.INVISIBLE);
					break;
				case 8:
					goodsType = (String) data.getSerializableExtra("one_column");
					goodsTypeText.setText(goodsType);
					break;
				default:
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.company_publish_goods_info_date:
				// 选择日期
				startSelectActivity(0);
				break;
			case R.id.company_publish_goods_info_start_place:
				// 选择开始城市
				cityPopup.toggle(startPlaceText);
				break;
			case R.id.company_publish_goods_info_end_place:
				// 选择结束城市
				cityPopup.toggle(endPlaceText);
				break;
			case R.id.company_publish_goods_info_goods_type:
				// 货物种类
				startSelectActivity(8);
				break;
			case R.id.company_publish_goods_info_goods_expect_car_type:
				// 车辆类型
				startSelectActivity(4);
				break;
			case R.id.company_publish_goods_info_goods_user_role:
				// 货主/司机
				startSelectActivity(7);
				break;
			case R.id.company_publish_goods_info_goods_bright_spot:
				startSelectActivity(6);
				break;
			case R.id.btn_confirm_ok:
				// 确认提交货源
				submitGoodsInfo();
				break;
		}
	}

	private void submitGoodsInfo() {
		// The form is processed only when requireLoginCompany returns false; on true nothing else
		// happens here.
		if (!AccountGuard.requireLoginCompany(getActivity())) {
			String tPrice = priceEdit.getText().toString();
			if (!tPrice.isEmpty()) {
				price = tPrice;
			}
			String shipperInfoJsonStr = preferences.getString("shipper_info_json");
			// The shipper profile is parsed from the JSON cached in preferences; it supplies the
			// name and the verification flag.
			ShipperInfo info = JSON.parseObject(shipperInfoJsonStr, ShipperInfo.class);
			
			String is_v = info.getIs_v();
			if(is_v == null){
				// A missing verification flag is sent as "0".
				is_v = "0";
			}
			if(info.getUsername()==null || info.getUsername().isEmpty()){
				// Without a profile name nothing is posted; the user is sent to the profile
				// completion screen instead.
				Toast.makeText(getActivity(),"请先完善姓名",Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(getActivity(),CompanyPerfectInfoActivity.class);
				startActivity(intent);
			}else{
				
				// A label still showing its prompt string means no city has been picked, so the
				// field keeps its earlier value, which starts empty.
				if (!startPlaceText.getText().toString().equals(getResources().getString(R.string.publish_info_where_start))) {
					startPlace = startPlaceText.getText().toString();
				}
				if (!endPlaceText.getText().toString().equals(getResources().getString(R.string.publish_info_where_end))) {
					endPlace = endPlaceText.getText().toString();
				}
				// Goods amount and car length are not checked; price always passes because of its
				// non-empty default.
				if (!goDate.isEmpty() && !startPlace.isEmpty() && !endPlace.isEmpty() && !expectCarType.isEmpty() && !price.isEmpty() && !brightSpot.isEmpty() && !shipperRole.isEmpty() && !goodsType.isEmpty()) {
					ShipperGoodsInfo theInfo = new ShipperGoodsInfo();
					theInfo.setShipper_id(preferences.getString("_id"));
					theInfo.setShipper_name(info.getUsername());
					theInfo.setShipper_phone(preferences.getString("register_phone"));
					// Category is sent as the enum ordinal in decimal text, so reordering Category
					// changes the value sent.
					theInfo.setCategory(String.valueOf(Category.empty.ordinal()));
					theInfo.setGo_at(goDate);
					theInfo.setPlace_start(startPlace);
					theInfo.setPlace_end(endPlace);
					theInfo.setGoods_type(goodsType);
					// Amount is always sent empty for this category.
					theInfo.setGoods_amount("");
					theInfo.setExpect_car_type(expectCarType);
					theInfo.setExpect_car_length(expectCarLength);
					theInfo.setPrice(price);
					theInfo.setShipper_role(shipperRole);
					theInfo.setGoods_bright_spot(brightSpot);
					theInfo.setIs_deal("0");
					String updated_time = DateFormatter.currentTime();
					theInfo.setUpdate_at(updated_time);// 设置为当前时间
					theInfo.setIs_v(is_v);
					// No result is read here; the outcome is handled in onEventMainThread when a
					// ShipperPostGoodsSuccessEvent arrives.
					GoodsApi.postGoods(JSON.toJSONString(theInfo));
				} else {
					Toast.makeText(getActivity(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
					if (debug) Logger.i("========信息不完整 =====");
				}
			}
		}
	}

	// the flag doubles as the request code handled in onActivityResult
	private void startSelectActivity(int flag) {
		Intent targetIntent = new Intent();
		switch (flag) {
			case 0:
				targetIntent.setClass(getActivity(), DatePickerCustomViewsActivity.class);
				break;
			case 3:
				targetIntent.setClass(getActivity(), GoodsTypeSelectActivity.class);
				break;
			case 4:
				targetIntent.setClass(getActivity(), CarTypeSelectActivity.class);
				break;
			case 7:
				// The choices come from a shared constant list and are passed under "column_data";
				// the picked entry comes back as the "one_column" extra (request 7).
				ArrayList<String> selectData = ConstantLists.senderTypes;
				targetIntent.setClass(getActivity(), OneColumnSelectActivity.class);
				targetIntent.putStringArrayListExtra("column_data", selectData);
				break;
			case 8:
				// Same picker and keys as the role list, with goods categories; the result returns
				// under request code 8.
				ArrayList<String> goodsTyepDataList = ConstantLists.goodsCategories;
				targetIntent.setClass(getActivity(), OneColumnSelectActivity.class);
				targetIntent.putStringArrayListExtra("column_data", goodsTyepDataList);
				break;
			case 6:
				// Labels go out under the key "lables" as spelled; the selection comes back as a
				// pipe-separated "bright_spot" string (request 6).
				String[] labels = {"运费高", "难损坏", "易盖篷", "偏轻  ", "三不超", "路好跑", "耗时少", "收费少", "无罚款"};
				targetIntent.setClass(getActivity(), LabelSelectActivity.class);
				targetIntent.putExtra("lables", labels);
				break;
			default:
				break;
		}
		// The flag becomes the request code, which is how onActivityResult tells the pickers
		// apart; any new picker needs a matching case there.
		startActivityForResult(targetIntent, flag);
	}

	/**
	 * greenrobot EventBus finds this method by its name and calls it on the main thread, which
	 * makes it safe to start an activity from here.
	 */
	public void onEventMainThread(ShipperPostGoodsSuccessEvent e) {
		Intent targetIntent = new Intent();
		targetIntent.setClass(getActivity(), CompanyPublishGoodsHistoryActivity.class);
		if (debug) Logger.v("======================");
		startActivity(targetIntent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This balances the registration in onCreateView; without it, a recreated view would try
		// to register the same fragment again while the old view's registration is still active.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

}
