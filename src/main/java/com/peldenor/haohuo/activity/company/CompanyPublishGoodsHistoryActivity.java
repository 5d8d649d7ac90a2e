/*
 * Lists the goods the shipper has published in a pull-to-refresh list that pages by the id of the
 * last item loaded. reload empties goodsList, resets lastGoodsId and asks GoodsApi for the first
 * page; reaching the last item asks for the page after lastGoodsId. Each page arrives as a
 * ShipperGoodsInfo.GoodsInfos event on the main thread and is appended to goodsList, which the
 * adapter shares. Tapping an item while online opens a delete dialog, and its button reloads the
 * whole list.
 */
package com.peldenor.haohuo.activity.company;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.GoodsApi;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.adapter.PublishGoodsHistoryAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.BaseType;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfo;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.view.DeleteItemDialog;
import com.peldenor.haohuo.view.OnDeleteButtonClickListener;
import com.peldenor.haohuo.view.TitleBarView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class CompanyPublishGoodsHistoryActivity extends BaseActivity implements OnClickListener, BaseTypeClickListener, OnDeleteButtonClickListener {
	static final boolean DEBUG = ClientApplication.verbose;

	PublishGoodsHistoryAdapter adapter;
	PullToRefreshListView refreshListView;

	private GoodsInfo selectedGoods;
	private DeleteItemDialog actionPopup;

	/**
	 * Id of the last item of the latest non-empty page. It is null before the first page and after
	 * reload, which makes requestGoods ask for the first page.
	 */
	private String lastGoodsId;

	/**
	 * Shared with the adapter, so it is changed in place and the adapter is told after each
	 * change.
	 */
	private ArrayList<ShipperGoodsInfo> goodsList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_publish_car_history_activity);
		EventBus.getDefault().register(this);

		initViews();
		reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ShipperGoodsInfo.GoodsInfos event) {
		refreshListView.onRefreshComplete();
		// Batches are appended. An empty batch leaves lastGoodsId unchanged, so load-more repeats
		// the same cursor.
		// A page that ends where the list ends is one asked for twice, and is shown once.
		if (event.getResults().size() > 0 && lastGoodsId != null && lastGoodsId.equals(
				((ShipperGoodsInfo) event.getResults().get(event.getResults().size() - 1)).get_id())) {
			return;
		}
		// Results are cast to ShipperGoodsInfo where they are read, so every item in a page must
		// be of that type.
		goodsList.addAll(event.getResults());

		adapter.notifyDataSetChanged();
		if (event.getResults().size() > 0) {
			// For example, a page ending in item G moves the cursor to G's id, which the next
			// loadNextPage sends.
			lastGoodsId = ((ShipperGoodsInfo) event.getResults().get(event.getResults().size() - 1))
					.get_id();
		}

	}

	private void requestGoods(String earlyId) {
		// A null earlyId asks for the first page; otherwise the id marks where the previous page
		// ended.
		GoodsApi.queryGoodsInfo(earlyId);
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.driver_publish_history);
		titleBar.setBtnLeftOnclickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		ListView mbListView = refreshListView.getRefreshableView();

		refreshListView
				.setOnRefreshListener(new PublishGoodsHistoryRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new PublishGoodsHistoryLoadMoreListener(this));

		registerForContextMenu(mbListView);

		adapter = new PublishGoodsHistoryAdapter(activity,
				mbListView, goodsList);
		mbListView.setAdapter(adapter);
		adapter.setItemListener(this);

		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setAdapter(adapter);
		mbListView.setAdapter(adapter);

	}

	private void loadFirstPage() {
		requestGoods(null);
	}

	/**
	 * Package-visible, so other classes in this package can ask for the next page with the current
	 * cursor.
	 */
	final void loadNextPage() {
		requestGoods(lastGoodsId);
	}

	@Override
	public void onItemClick(View view, BaseType type) {
		int network = NetworkUtil.checkNetwork(this);
		// With no network the tap does nothing and shows no message.
		if (network != 0) {
			actionPopup = new DeleteItemDialog();
			actionPopup.showDeleteDialog(this);
			actionPopup.setDeleteListener(this);
			// The item must be a GoodsInfo, since it is cast without a check.
			selectedGoods = (GoodsInfo) type;
		}
	}

	/**
	 * Clearing before the request keeps old rows from showing under the new first page. The null
	 * cursor keeps that page from being taken as a repeat.
	 */
	public void reload() {
		goodsList.clear();
		lastGoodsId = null;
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
