/*
 * Shows the shipper's history of called carriers as a pull-to-refresh list that pages by the id of
 * the last item loaded. reload clears the list and the cursor, then requests the first page;
 * reaching the last visible item asks for the page after lastCallId. Results come back as a
 * ShipperCallHistoryEvent on the main thread and are appended to calledList, which the adapter
 * shares, and the cursor moves to the last id of the batch. Tapping an item while online opens a
 * delete dialog, whose button reloads the list.
 */
package com.peldenor.haohuo.activity.company;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.CompanyBrowseListAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.events.ShipperCallHistoryEvent;
import com.peldenor.haohuo.bean.events.ShipperCalled;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.type.kuaihuo.BaseType;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.view.DeleteItemDialog;
import com.peldenor.haohuo.view.OnDeleteButtonClickListener;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CompanyCalledCarInfoHistoryActivity extends BaseActivity implements OnClickListener, BaseTypeClickListener, OnDeleteButtonClickListener {
	private static final boolean DEBUG = ClientApplication.debug;

	PullToRefreshListView refreshListView;
	CompanyBrowseListAdapter adapter;

	private CarrierCarInfo selectedCarInfo;
	private DeleteItemDialog actionPopup;

	private PreferenceStore prefs = PreferenceStore.getInstance();
	/**
	 * Paging cursor: the id of the last item of the latest non-empty batch. It is null before any
	 * batch arrives and after reload.
	 */
	private String lastCallId;

	/**
	 * The same list object is handed to the adapter, so it is only cleared or appended in place,
	 * never replaced.
	 */
	private List<ShipperCalled> calledList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_browse_goods_info_phoned_history_activity);
		// 注册事件监听
		EventBus.getDefault().register(this);

		initViews();
		reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ShipperCallHistoryEvent event) {
		if (DEBUG) {
			Logger.w(JSON.toJSONString(event));
		}
		ArrayList<ShipperCalled> results = event.getResults();
		// The refresh indicator is stopped for every batch, including one that is dropped below as
		// a repeat.
		refreshListView.onRefreshComplete();
		// Each batch is appended. reload() is what clears the list.
		// A page that ends where the list ends is one asked for twice, and is shown once.
		if (results.size() >= 1 && lastCallId != null && lastCallId.equals(results.get(results.size() - 1).get_id())) {
			return;
		}
		calledList.addAll(results);

		if (results.size() >= 1) {
			// For example, a batch ending in item X sets lastCallId to X's id, and the next
			// loadNextPage sends that id. An empty batch leaves the cursor as it was.
			lastCallId = results.get(results.size() - 1).get_id();
		}
		adapter.notifyDataSetChanged();
	}

	/* Refreshing and Loading */
	private void requestHistory(String earlyId) {
		// Guests, marked by is_guest equal to the string true, send no request, so no
		// ShipperCallHistoryEvent follows and the list stays empty.
		if (!"true".equals(prefs.getString("is_guest"))) {
			String user_role = "shipper";
			String shipperId = prefs.getString("_id");
			// The shipper is identified by the _id saved in preferences, and earlyId is null for
			// the first page.
			DealBiz.getCallHistory(user_role, shipperId, earlyId);
		}
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.company_phoned_history);
		titleBar.setBtnLeftOnclickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		ListView mbListView = refreshListView.getRefreshableView();

		refreshListView
				.setOnRefreshListener(new CalledCarInfoHistoryRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new CalledCarInfoHistoryLoadMoreListener(this));

		registerForContextMenu(mbListView);
		adapter = new CompanyBrowseListAdapter(this, mbListView, calledList);
		// Only a pull from the start triggers a refresh; further pages come from the
		// last-item-visible listener.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setAdapter(adapter);
		mbListView.setAdapter(adapter);

		adapter.setContactCallback(new CalledCarInfoContactCallback(this));
		adapter.setDetailCallback(new CalledCarInfoDetailCallback(this));
		adapter.setSelectCallback(this);
	}

	private void loadFirstPage() {
		requestHistory(null);
	}

	/**
	 * Package-visible, so other classes in this package can ask for the next page with whatever
	 * cursor the last batch left.
	 */
	final void loadNextPage() {
		requestHistory(lastCallId);
	}

	@Override
	public void onItemClick(View view, BaseType type) {
		int network = NetworkUtil.checkNetwork(this);
		// With no network a toast is shown and no dialog opens.
		if (network == 0) {
			Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_SHORT).show();
		} else {
			actionPopup = new DeleteItemDialog();
			actionPopup.showDeleteDialog(this);
			actionPopup.setDeleteListener(this);
			// The tapped item must be a CarrierCarInfo, since it is cast without a check.
			selectedCarInfo = (CarrierCarInfo) type;
		}
	}

	/**
	 * The list is cleared before the first-page request, so the new results do not append to old
	 * ones. lastCallId is reset, so the first page is never taken for one shown already.
	 */
	public void reload() {
		calledList.clear();
		lastCallId = null;
		adapter.notifyDataSetChanged();
		loadFirstPage();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_btn_left:
			finish();
			break;
		}
	}

	@Override
	public void onDeleteButtonClick(View v) {
		reload();
	}
}
