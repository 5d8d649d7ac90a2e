/*
 * Shows a driver's history of called goods as a paged pull-to-refresh list. Page requests go
 * through DealBiz with the stored user id and the id of the last row already shown. Results arrive
 * asynchronously as a CarrierCallHistoryEvent on EventBus, so the activity registers in onCreate
 * before its first load and unregisters in onDestroy. reload clears the list and the cursor, then
 * asks for the first page; it runs on create, on pull-down, and when the dialog's delete button is
 * pressed.
 */
package com.peldenor.haohuo.activity.driver;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.GoodsInfoListAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCalled;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.bean.events.CarrierCallHistoryEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.BaseType;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.view.DeleteItemDialog;
import com.peldenor.haohuo.view.OnDeleteButtonClickListener;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

/**
 * 司机已抢货源历史
 * 
 */
public class DriverCalledGoodsInfoHistoryActivity extends BaseActivity
		implements OnClickListener, BaseTypeClickListener,
		OnDeleteButtonClickListener {

	static final boolean DEBUG = ClientApplication.verbose;
	private PreferenceStore sessionStore = ClientApplication.getInstance()
			.getUserDao();

	PullToRefreshListView listView;
	GoodsInfoListAdapter adapter;
	private ShipperGoodsInfo selectedGoods;
	private DeleteItemDialog callDialog;
	/**
	 * This is the paging cursor: the _id of the last row received. It is null before the first
	 * page, which makes the request start from the top.
	 */
	private String lastId;
	private ArrayList<CarrierCalled> calledList;

	/**
	 * The list is created here so it already exists when initViews hands it to the adapter;
	 * afterwards it is only cleared and appended to, never replaced.
	 */
	public DriverCalledGoodsInfoHistoryActivity() {
		this.calledList = new ArrayList<CarrierCalled>();
	}

	private void loadHistory(String lastId) {
		DealBiz.getCallHistory("carrier",
				sessionStore.getString("_id"), lastId);
	}

	private void initViews() {
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBarView.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBarView.setTitleText(R.string.driver_phoned_history);
		titleBarView.setBtnLeftOnclickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new CalledGoodsHistoryRefreshListener(
				this));
		listView.setOnLastItemVisibleListener(new CalledGoodsHistoryLoadMoreListener(
				this));

		ListView defListView = listView.getRefreshableView();
		registerForContextMenu(defListView);

		adapter = new GoodsInfoListAdapter(this, defListView, calledList);
		// Only pull-down is enabled, so further pages come solely from the last-item-visible
		// listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setAdapter(adapter);
		defListView.setAdapter(adapter);

		adapter.setPhoneListener(new CalledGoodsListener(this));
		adapter.setApplyListener(new CalledGoodsItemClickListener(this));

		adapter.setItemClickListener(this);
	}

	private void loadFirstPage() {
		loadHistory(null);
	}

	final void loadNextPage() {
		loadHistory(lastId);
	}

	@Override
	public void onItemClick(View view, BaseType item) {
		// A result of 0 from checkNetwork is treated as having no connection. The dialog opens
		// only otherwise, and the tapped item is kept in selectedGoods.
		if (NetworkUtil.checkNetwork(this) == 0) {
			Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_SHORT).show();
		} else {
			callDialog = new DeleteItemDialog();
			callDialog.showDeleteDialog(this);
			callDialog.setDeleteListener(this);
			selectedGoods = (ShipperGoodsInfo) item;
		}
	}

	/**
	 * The list is cleared before the request, so the first page's event lands in an empty list.
	 * Setting lastId to null makes loadHistory ask from the start.
	 */
	public void reload() {
		calledList.clear();
		lastId = null;
		adapter.notifyDataSetChanged();
		loadFirstPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_browse_goods_info_phoned_history_activity);
		// Registration comes before reload, so the subscriber is already in place when the first
		// page's event is posted.
		de.greenrobot.event.EventBus.getDefault().register(this);
		initViews();
		reload();
	}

	@Override
	public void onDeleteButtonClick(View view) {
		reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	// 事件回调，接收通话历史结果
	public void onEventMainThread(CarrierCallHistoryEvent carrierCallHistoryEvent) {
		if (DEBUG) {
			Logger.w(JSON.toJSONString(carrierCallHistoryEvent));
		}
		ArrayList<CarrierCalled> results = carrierCallHistoryEvent.getResults();
		// Refresh completion runs for every event, so the pull-down spinner stops even when the
		// page is skipped or empty.
		listView.onRefreshComplete();
		// A page that ends where the list ends is one asked for twice, and is shown once.
		if (results.size() >= 1 && lastId != null && lastId.equals(results.get(results.size() - 1).get_id())) {
			// The duplicate page is dropped here, before anything is added or lastId changes.
			return;
		}
		calledList.addAll(results);
		// After a page ending with id X, lastId becomes X and the next load-more passes X. An
		// empty page leaves lastId unchanged, so the same cursor is sent again.
		if (results.size() >= 1) {
			lastId = results.get(results.size() - 1).get_id();
		}
		adapter.notifyDataSetChanged();
	}

}
