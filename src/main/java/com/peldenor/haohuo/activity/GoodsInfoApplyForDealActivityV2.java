/*
 * Screen where a company picks one driver for a goods deal. It shows the bill passed in the intent
 * and lists the driver deal bills queried from LeanCloud. onCreate sends the query, builds the
 * list and adapter in initList, then fills the views in showBill. onClick reads selectedCount and
 * selectedIndex and acts only when exactly one row is chosen. It then removes that row locally and
 * posts one batch request that refuses every remaining row. It also sends a PUT on the deal bill,
 * whose listener is handed the prepared goods info request.
 */
package com.peldenor.haohuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.adapter.DealSimpleAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;
import com.peldenor.haohuo.net.JsonEncoder;
import com.peldenor.haohuo.net.JsonGetRequest;
import com.peldenor.haohuo.type.kuaihuo.BillStatus;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoApplyForDealActivityV2 extends BaseActivity implements
		OnClickListener {
	static final boolean DEBUG = ClientApplication.debug;
	private TextView dateView, routeView, goodsTypeView, amountView, priceView;
	private Button agreeButton;
	private ListView driverListView;
	/**
	 * The adapter wraps bills, the same list object onClick removes from, so notifyDataSetChanged
	 * after a removal is enough to redraw.
	 */
	DealSimpleAdapter adapter;
	GoodsInfoDealBill dealBill;
	ArrayList<GoodsInfoDealBill> bills;
	/**
	 * Number of checked rows; onClick proceeds only when it is 1. selectedIndex is the chosen
	 * row's position in bills, or -1 for none.
	 */
	int selectedCount;
	int selectedIndex = -1;
	private RelativeLayout remainLayout;

	/**
	 * Binds the header views to one bill and attaches the adapter, so initList must have run first
	 * for the adapter to exist.
	 */
	private void showBill(GoodsInfoDealBill bill) {
		final TitleBarView btnBack = (TitleBarView) findViewById(R.id.title_bar);
		btnBack.setPartsVisibility(0, 0, View.INVISIBLE, View.INVISIBLE);
		/** 标题部分 **/
		btnBack.setTitleText(R.string.deal_apply);
		/** 左边栏 **/
		btnBack.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		btnBack.setBtnLeftOnclickListener(new V2ApplyCloseListener(this));

		dateView = (TextView) findViewById(R.id.id_goods_info_apply_for_deal_date);
		routeView = (TextView) findViewById(R.id.id_goods_info_apply_for_deal_route);
		goodsTypeView = (TextView) findViewById(R.id.id_goods_info_apply_for_deal_goods_type);
		amountView = (TextView) findViewById(R.id.id_goods_info_apply_for_deal_amount);
		priceView = (TextView) findViewById(R.id.id_goods_info_apply_for_deal_goods_prise);
		driverListView = (ListView) findViewById(R.id.id_list_view_item_driver_infos);
		remainLayout = (RelativeLayout) findViewById(R.id.id_rl_goods_info_apply_for_deal_remain);
		// The remaining-amount row stays hidden unless the bill has a goods amount.
		remainLayout.setVisibility(View.GONE);

		driverListView.setAdapter(adapter);
		dateView.setText(bill.getDate());
		routeView.setText(bill.getPlace_start() + "-" + bill.getPlace_end());
		goodsTypeView.setText(bill.getGoods_type());
		priceView.setText(bill.getPrice());
		if (bill.getGoods_amount() != null) {
			remainLayout.setVisibility(View.VISIBLE);
			amountView.setText(bill.getGoods_amount());
		}
		agreeButton = (Button) findViewById(R.id.id_btn_apply_for_deal_agree);
		agreeButton.setOnClickListener(this);
	}

	/**
	 * Queries the driver bills not yet dealt for this company and goods info. The filter object is
	 * encoded by JsonEncoder and appended as the where parameter.
	 */
	private void queryDealBills(String company_id, String goods_info_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("goods_info_id", goods_info_id);
			// Stored as the enum ordinal, so reordering BillStatus changes the values that are
			// sent and matched.
			json.put("isDeal", BillStatus.notdeal.ordinal());
		} catch (JSONException e) {
			// With constant non-null keys these puts do not throw. A null id simply leaves that
			// key out of the filter.
			e.printStackTrace();
		}
		String result = JsonEncoder.encode(json);

		String url = "https://leancloud.cn/1.1/classes/goodsInfoDealBill?where="
				+ result;

		Request<GoodsInfoDealBill.DealBills> request = new JsonGetRequest<GoodsInfoDealBill.DealBills>(
				url, GoodsInfoDealBill.DealBills.class,
				new DriverApplicantQueryListener(this), getErrorListener());
		executeRequest(request);
	}

	/**
	 * Creates the list and the adapter that shares it. The check callback and the item listener
	 * both receive this activity.
	 */
	private void initList() {
		bills = new ArrayList<GoodsInfoDealBill>();
		adapter = new DealSimpleAdapter(this, bills);
		adapter.setCheckCallback(new BillSelectionListener(this));
		adapter.setListener(new DealItemListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_info_apply_for_deal);

		// The intent must carry a serialized GoodsInfoDealBill under deal_bill. Its company and
		// goods info ids drive the query.
		Bundle bundle = getIntent().getExtras();
		GoodsInfoDealBill bill = (GoodsInfoDealBill) bundle
				.getSerializable("deal_bill");
		if (DEBUG) {
			Log.e("GoodsInfoApplyForDealActivityV2",
					"====get deal bill from intent ====>" + bill.toJson());
		}
		queryDealBills(bill.getCompany_id(), bill.getGoods_info_id());
		initList();
		showBill(bill);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == R.id.id_btn_apply_for_deal_agree) {
			// Zero or several checked rows only show a toast, and nothing is sent.
			if (selectedCount == 0) {
				Toast.makeText(this, "请先选择一个司机行成交", Toast.LENGTH_LONG).show();
			} else if (selectedCount > 1) {
				Toast.makeText(this, "您一次只能选择一个司机", Toast.LENGTH_LONG).show();
			} else {
				// If one row is counted but no index is recorded, the tap does nothing.
				if (selectedIndex != -1) {
					// selectedIndex is an int, so ArrayList.remove removes by position, not by
					// object.
					bills.remove(selectedIndex);
					adapter.notifyDataSetChanged();
					// The agreed bill has left the list, so a second tap sends nothing.
					selectedIndex = -1;
					// 在这个地方发送请求至服务器，更新订单列表，更新自己的列表
					JSONArray requestArr = new JSONArray();
					// Every bill still listed after the removal gets a PUT that sets isDeal to the
					// refuse ordinal. Example: three rows with index 1 agreed leave two, so the
					// batch holds two requests. With a single row, the requests array is empty but
					// is still posted.
					for (int i = 0; i < bills.size(); i++) {
						JSONObject refuseBill = new JSONObject();
						try {
							refuseBill.put("isDeal", BillStatus.refuse
									.ordinal());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject singleJO = new JSONObject();
						try {
							singleJO.put("method", "PUT");
							singleJO.put("body", refuseBill);
							singleJO.put("path",
									"/1.1/classes/goodsInfoDealBill/"
											+ bills.get(i).getObjectId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						requestArr.put(singleJO);
					}
					// 现在把一个json数组拿到了。需要往这里面填充一些东西，作为一个请求参数
					JSONObject finalJO = new JSONObject();
					try {
						finalJO.put("requests", requestArr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (DEBUG) {
						Log.e("GoodsInfoApplyForDealActivityV2",
								"====构建的json 字符串= finalJO===>>>"
										+ finalJO.toString());
					}
					// All refusals go in one POST to the batch endpoint as a requests array. Each
					// entry carries a method, a path and a body.
					Request<JSONObject> refuseRequest = new ApiJsonRequest(
							Request.Method.POST, "https://leancloud.cn/1.1/batch", finalJO,
							new V2RefuseResponseListener(this),
							getErrorListener());
					executeRequest(refuseRequest);

					// 将货源信息和成交单都标记为已成交，货源信息的请求交给成交单请求的回调
					JSONObject goodsInfoJO = new JSONObject();

					try {
						// This one object is the body of both the goods info PUT and the deal bill
						// PUT, setting isDeal to the dealt ordinal.
						goodsInfoJO.put("isDeal", BillStatus.dealed.ordinal());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Request<JSONObject> goodsInfoRequest = new ApiJsonRequest(
							Request.Method.PUT, "https://leancloud.cn/1.1/classes/GoodsInfo/"
									+ dealBill.getGoods_info_id(), goodsInfoJO,
							new V2OfflineResponseListener(this),
							getErrorListener());
					// goodsInfoRequest is only built here and passed to this listener. This method never
					// queues it.
					Request<JSONObject> goodsInfoDealRequest = new ApiJsonRequest(
							Request.Method.PUT, "https://leancloud.cn/1.1/classes/goodsInfoDealBill/"
									+ dealBill.getObjectId(), goodsInfoJO,
							new V2DealedResponseListener(this, goodsInfoRequest),
							getErrorListener());
					executeRequest(goodsInfoDealRequest);
				}
			}
		}

	}

}
