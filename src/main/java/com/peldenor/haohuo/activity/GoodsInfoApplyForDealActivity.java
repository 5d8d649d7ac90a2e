/*
 * Shows the deal application screen on the goods side. It reads the CarInfoDealBill passed under
 * "deal_bill" and queries the server for not-yet-dealt deal bills with the same driver id and car
 * info id. The results go to CompanyApplicantQueryListener. The title bar is set up with a back
 * button whose listener closes the screen.
 */
package com.peldenor.haohuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.JsonGetRequest;
import com.peldenor.haohuo.type.kuaihuo.BillStatus;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;
import com.peldenor.haohuo.view.TitleBarView;

public class GoodsInfoApplyForDealActivity extends BaseActivity {
	static final boolean debug = ClientApplication.debug;

	private void loadDealBill(String driverId, String carInfoId) {
		// The filter uses the enum ordinal, so it depends on the declaration order of BillStatus.
		int notdealed = BillStatus.notdeal.ordinal();
		// Unlike CarInfoApplyForDealActivity, the filters are passed as plain query parameters
		// instead of a JSON where clause, and the ids are concatenated as given.
		executeRequest(new JsonGetRequest("https://leancloud.cn/1.1/classes/carInfoDealBill?driver_id="
				+ driverId + "&car_info_id=" + carInfoId + "&isDeal="
				+ notdealed, CarInfoDealBill.DealBills.class,
				new CompanyApplicantQueryListener(this), getErrorListener()));
	}

	private void prepareData() {

	}

	private void initTitleBar() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setTitleText(R.string.deal_apply);
		titleBar.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		titleBar.setBtnLeftOnclickListener(new GoodsApplyCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_info_apply_for_deal);

		// Needs a CarInfoDealBill under "deal_bill"; without it, the dereferences below throw.
		Bundle bundle = getIntent().getExtras();
		CarInfoDealBill dealBill = (CarInfoDealBill) bundle
				.getSerializable("deal_bill");
		if (debug)
			Log.e("GoodsInfoApplyForDealActivity",
					"====get deal bill from intent ====>" + dealBill.toJson());

		loadDealBill(dealBill.getDriver_id(), dealBill.getCar_info_id());
		prepareData();

		initTitleBar();
	}

}
