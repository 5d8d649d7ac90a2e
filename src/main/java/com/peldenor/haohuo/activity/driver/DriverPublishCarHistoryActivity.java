/*
 * Shows the driver's published car history as a pull-to-refresh list paged by the id of the last
 * item loaded. reloadList clears the list and lastItemId and asks for the first page with a null
 * id; requestNextPage asks again with lastItemId. Each page arrives as a CarInfos event and is
 * appended to carrierCarInfos, the list the adapter draws from. Tapping an item opens a delete
 * confirmation dialog.
 */
package com.peldenor.haohuo.activity.driver;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.GoodsQuery;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.CarrierCarInfoAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.CarrierCarInfo.CarInfos;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.BaseType;
import com.peldenor.haohuo.view.DeleteItemDialog;
import com.peldenor.haohuo.view.OnDeleteButtonClickListener;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DriverPublishCarHistoryActivity extends BaseActivity implements OnClickListener, BaseTypeClickListener,
		OnDeleteButtonClickListener {
	static final boolean debugEnabled = ClientApplication.debug;
	private ListView listView;
	private PullToRefreshListView refreshList;
	private CarrierCarInfoAdapter adapter;
	private List<CarrierCarInfo> carrierCarInfos = new ArrayList<CarrierCarInfo>();
	/**
	 * Null asks for the first page; otherwise set to the id of the last result of the most recent
	 * appended page.
	 */
	private String lastItemId; // 最后一条数据的 id
	private DeleteItemDialog deleteDialog;

	/**
	 * The result comes back later as a CarInfos event on the bus, not as a return value.
	 */
	private void requestCarInfos(String lastId) {

		GoodsQuery.queryGoodsByCar(lastId);
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.driver_publish_history);
		titleBar.setBtnLeftOnclickListener(this);

		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(new PublishHistoryRefreshListener(this));
		refreshList.setOnLastItemVisibleListener(new PublishHistoryLoadMoreListener(this));

		registerForContextMenu(listView);

		// 新建适配器
		adapter = new CarrierCarInfoAdapter(activity, listView, carrierCarInfos);
		listView.setAdapter(adapter);
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setAdapter(adapter);
		listView.setAdapter(adapter);
		adapter.setListener(this);
	}

	private void requestFirstPage() {
		requestCarInfos(null);
	}

	/**
	 * Package-private, so other classes in this package can ask for the page after lastItemId.
	 */
	final void requestNextPage() {
		requestCarInfos(lastItemId);
	}

	/********************/
	/****** Events ******/
	/********************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_publish_car_history_activity);
		// Registered before reloadList so the event carrying the first page has a receiver.
		EventBus.getDefault().register(this);
		initViews();
		reloadList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收发布车辆历史的刷新列表的消息事件。
	 */
	public void onEventMainThread(CarInfos carInfos) {
		if (debugEnabled) {
			Logger.json(JSON.toJSONString(carInfos));
		}

		// Called before any check, so the refresh indicator stops even for an empty or repeated
		// page.
		refreshList.onRefreshComplete();
		// An empty page leaves lastItemId unchanged, so the next request asks for the same page
		// again. A page that ends where the list ends is one asked for twice, and is shown once.
		if (carInfos.getResults().size() >= 1) {
			String pageEnd = carInfos.getResults().get(carInfos.getResults().size() - 1).get_id();
			// For example, if lastItemId is "42" and the page also ends with "42", the handler
			// returns without appending.
			if (lastItemId != null && lastItemId.equals(pageEnd)) {
				return;
			}
			lastItemId = pageEnd;
		}
		carrierCarInfos.addAll(carInfos.getResults());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View v, BaseType baseType) {

		// A new dialog is made per tap, with this activity as its delete listener.
		deleteDialog = new DeleteItemDialog();
		deleteDialog.showDeleteDialog(this);
		deleteDialog.setDeleteListener(this);
	}

	/**
	 * 更新历史车辆列表
	 */
	public void reloadList() {

		// Resetting lastItemId before the request makes requestFirstPage start over instead of
		// continuing from the old end.
		carrierCarInfos.clear();
		lastItemId = null;
		adapter.notifyDataSetChanged();
		requestFirstPage();
	}

	@Override
	public void onDeleteButtonClick(View v) {

	}

}
