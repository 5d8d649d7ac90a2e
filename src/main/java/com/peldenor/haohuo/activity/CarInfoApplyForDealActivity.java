/*
 * Lets the user accept exactly one candidate deal bill for a car listing. onCreate reads a
 * CarInfoDealBill from the "deal_bill" extra and queries the server for matching bills that are
 * not yet dealt. It then builds the adapter and fills in the header from the bill. The agree
 * button reads selectedCount, selectedIndex and selectedBill. This class itself only resets
 * selectedIndex, so the adapter callbacks built with this activity must set them. Accepting sends
 * a batch that refuses every other candidate, plus a PUT that marks the chosen bill dealt.
 */
package com.peldenor.haohuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.adapter.CompanySimpleAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;
import com.peldenor.haohuo.net.JsonEncoder;
import com.peldenor.haohuo.net.JsonGetRequest;
import com.peldenor.haohuo.type.kuaihuo.BillStatus;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源交易申请页面：显示交易单信息和候选列表，从中选择一个公司成交。
 * 
 */
public class CarInfoApplyForDealActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Backs dealAdapter, so removing an item here and then calling notifyDataSetChanged updates
	 * the list on screen.
	 */
	ArrayList<CarInfoDealBill> bills;
	CompanySimpleAdapter dealAdapter;
	static final boolean debug = ClientApplication.debug;

	private TextView dateView;
	private TextView routeView;
	private TextView expectGoodsView;// 期望的货物名称
	private ListView dealListView; // 交易候选的列表
	private Button agreeButton;
	
	CarInfoDealBill selectedBill;

	// 先填入 本次交易的信息
	private void showBill(CarInfoDealBill dealBill) {

		// 通过intent获取到的dealBill 立即填写相应的信息

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setTitleText(R.string.deal_apply);
		titleBar.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		titleBar.setBtnLeftOnclickListener(new ApplyForDealCloseListener(this));
		dateView = (TextView) findViewById(R.id.id_car_info_apply_for_deal_date);
		routeView = (TextView) findViewById(R.id.id_car_info_apply_for_deal_route);
		expectGoodsView = (TextView) findViewById(R.id.id_car_info_apply_for_deal_expect_goods_type);
		dealListView = (ListView) findViewById(R.id.id_list_view_item_apply_for_deal_car_info);
		// Needs initAdapter to have run first, or the list gets a null adapter.
		dealListView.setAdapter(dealAdapter);
		dateView.setText(dealBill.getDate());

		routeView.setText(dealBill.getPlace_start() + "-"
				+ dealBill.getPlace_end());

		expectGoodsView.setText(dealBill.getExpect_goods());

		// 注册监听器
		agreeButton = (Button) findViewById(R.id.id_btn_apply_for_deal_agree);
		agreeButton.setOnClickListener(this);

	}

	private void loadDealBills(String driverName, String goodsInfoId) {
		JSONObject starting = new JSONObject();
		try {
			// The parameter named driverName actually holds the driver id, since onCreate passes
			// getDriver_id().
			starting.put("driver_id", driverName);
			starting.put("car_info_id", goodsInfoId);
			// The status is stored as the enum ordinal, so reordering BillStatus constants changes
			// which records this query matches.
			starting.put("isDeal", BillStatus.notdeal.ordinal());
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		// The JSON object becomes the LeanCloud "where" filter, so the query matches bills equal
		// on driver_id, car_info_id and isDeal all at once.
		String dealQuery = JsonEncoder.encode(starting);

		String URL = "https://leancloud.cn/1.1/classes/carInfoDealBill?where=" + dealQuery;
		// Responses go to CarInfoDealsListener, which assumes they arrive after onCreate returns,
		// since bills and dealAdapter are only created in initAdapter, which runs after this call.
		executeRequest(new JsonGetRequest(URL, CarInfoDealBill.DealBills.class,
				new CarInfoDealsListener(this), getErrorListener()));

	}

	/**
	 * -1 means no row is chosen, or the chosen one was already accepted and removed.
	 */
	int selectedIndex = -1;
	int selectedCount;

	/**
	 * 创建adapter，并注册选择和长按回调。
	 */
	private void initAdapter() {
		bills = new ArrayList<CarInfoDealBill>();
		dealAdapter = new CompanySimpleAdapter(this, bills);
		dealAdapter.setSelectionListener(new DealItemLongClickListener(this));
		dealAdapter.setCallback(new CarInfoSelectListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_btn_apply_for_deal_agree) {
			// Zero or several selections only show a toast; only a count of exactly 1 with a valid
			// index goes on to send requests.
			if (selectedCount == 0) {
				Toast.makeText(this, "请先选择一个公司进行成交", Toast.LENGTH_LONG)
						.show();
			} else if (selectedCount > 1) {
				Toast.makeText(this, "您一次只能选择一个公司", Toast.LENGTH_LONG).show();
			} else {
				if (selectedIndex != -1) {

					// Removing the chosen bill first leaves bills holding exactly the candidates
					// to refuse. selectedBill still points to the chosen one.
					bills.remove(selectedIndex);
					dealAdapter.notifyDataSetChanged();
					// The agreed bill has left the list, so a second tap sends nothing.
					selectedIndex = -1;
					// 不选择的全部拒绝
					JSONArray array = new JSONArray();
					// Builds one LeanCloud batch entry {method, body, path} per remaining bill.
					// For example, with 3 candidates and 1 chosen, the batch holds 2 refusal PUTs;
					// with a single candidate, the requests array is empty.
					for (int i = 0; i < bills.size(); i++) {
						JSONObject inner = new JSONObject();
						try {
							inner.put("isDeal", BillStatus.refuse.ordinal());
						} catch (JSONException e1) {
							
							e1.printStackTrace();
						}
						JSONObject innerParent = new JSONObject();
						try {
							innerParent.put("method", "PUT");
							innerParent.put("body", inner);
							innerParent.put("path", "/1.1/classes/carInfoDealBill/"
									+ bills.get(i).getObjectId());
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
						array.put(innerParent);

					}

					JSONObject finalJO = new JSONObject();
					try {
						finalJO.put("requests", array);
					} catch (JSONException e) {
						
						e.printStackTrace();
					}

					if (debug)
						Log.e("GoodsInfoApplyForDealActivity",
								"====构建的json 字符串= finalJO===>>>"
										+ finalJO.toString());

					// The refusal batch and the accept update below are sent independently, and
					// nothing orders their responses.
					executeRequest(new ApiJsonRequest(
							com.android.volley.Request.Method.POST,
							"https://leancloud.cn/1.1/batch", finalJO,
							new CarInfoRefuseResponseListener(this),
							getErrorListener()));

					// The same {"isDeal": dealed} body is used both for the CarInfo record and for
					// the chosen deal bill.
					JSONObject jo = new JSONObject();
					try {
						jo.put("isDeal", BillStatus.dealed.ordinal());
					} catch (JSONException e2) {
						
						e2.printStackTrace();
					}
					// Built but not executed here: it is handed to the deal-bill listener, so the
					// CarInfo record is only updated through CarInfoDealedResponseListener.
					final ApiJsonRequest carInfoRequest = new ApiJsonRequest(
							com.android.volley.Request.Method.PUT,
							"https://leancloud.cn/1.1/classes/CarInfo/"
									+ selectedBill.getCar_info_id(), jo,
							new CarInfoOfflineResponseListener(this),
							getErrorListener());
					// 2、同意
					ApiJsonRequest carInfoDealRequest = new ApiJsonRequest(
							com.android.volley.Request.Method.PUT,
							"https://leancloud.cn/1.1/classes/carInfoDealBill/"
									+ selectedBill.getObjectId(), jo,
							new CarInfoDealedResponseListener(this,
									carInfoRequest), getErrorListener());
					executeRequest(carInfoDealRequest);

				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_info_apply_for_deal);

		// The intent must carry a CarInfoDealBill under "deal_bill"; if there are no extras or no
		// such key, the dereferences below throw.
		Bundle bundle = getIntent().getExtras();
		CarInfoDealBill dealBill = (CarInfoDealBill) bundle
				.getSerializable("deal_bill");
		if (debug)
			Log.e("GoodsInfoApplyForDealActivity",
					"====get deal bill from intent ====>" + dealBill.toJson());

		// The order matters: the query starts first, the adapter is created next, and showBill
		// last, because it attaches dealAdapter to the list.
		loadDealBills(dealBill.getDriver_id(), dealBill.getCar_info_id());
		initAdapter();
		showBill(dealBill);
	}

}
