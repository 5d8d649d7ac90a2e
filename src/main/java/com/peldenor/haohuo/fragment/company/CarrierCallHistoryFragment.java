/*
 * Shows a pull-to-refresh list of deal requests for the given role. Pages are requested through
 * DealBiz.getDealRequests and arrive later as a CarrierCallHistoryEvent on the main thread, where
 * they are appended to results and the last item's id becomes the reference for the next page.
 * refresh clears the list and requests the first page with a null reference id, and the load-more
 * and refresh listeners call back into loadNextPage and refresh. The fragment registers with
 * EventBus when its view is created and unregisters when the view is destroyed.
 */
package com.peldenor.haohuo.fragment.company;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.adapter.CarrierCalledAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCalled;
import com.peldenor.haohuo.bean.events.CarrierCallHistoryEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Role;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Function:联系信息列表
 * </p>
 */
public class CarrierCallHistoryFragment extends BaseFragment {
	/**
	 * Restored from the "role" argument in onCreateView and handed to the adapter.
	 */
	private Role role;
	private View rootView;
	private CarrierCalledAdapter adapter;
	/**
	 * Id of the last row received; while it is still null, loadNextPage sends the same request as
	 * loadFirstPage.
	 */
	private String lastId;
	private ListView listView;
	private PullToRefreshListView pullList;
	private PreferenceStore dataManager = PreferenceStore.getInstance();
	/**
	 * Backing list shared with the adapter; it is cleared only in refresh and grown only in
	 * onEventMainThread, and each change is followed by notifyDataSetChanged.
	 */
	private List<CarrierCalled> results = new ArrayList<CarrierCalled>();

	/**
	 * Stores the role's enum name so that onCreateView can restore it with Role.valueOf.
	 */
	public static  CarrierCallHistoryFragment newInstance(Role role) {
		final CarrierCallHistoryFragment fragment = new CarrierCallHistoryFragment();
		final Bundle args = new Bundle();
		args.putString("role", role.name());
		fragment.setArguments(args);
		return fragment;
	}

	private void loadFirstPage() {
		requestPage(null);
	}

	final void loadNextPage() {
		requestPage(lastId);
	}

	private void requestPage(String refId) {
		DealBiz.getDealRequests(refId);
	}

	private void initViews(View rootView) {
		pullList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listView = pullList.getRefreshableView();

		pullList.setOnRefreshListener(new CarrierHistoryRefreshListener(this));
		pullList.setOnLastItemVisibleListener(new CarrierHistoryLoadMoreListener(this));

		this.registerForContextMenu(listView);

		// 初始化数据
		adapter = new CarrierCalledAdapter(getActivity(), role, listView, results);
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setAdapter(adapter);
		listView.setAdapter(adapter);
		adapter.setListener(new CarrierCallActionListener(this));
	}

	/**
	 * The list is cleared before the request, so the new first page is appended to an empty list
	 * rather than after stale rows.
	 */
	public void refresh() {
		results.clear();
		adapter.notifyDataSetChanged();
		loadFirstPage();
	}

	static final boolean DEBUG = ClientApplication.debug;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final String roleStr =  getArguments().getString("role");
		if (DEBUG)
			Log.i("GoodsInfoDealBillFragment", "==========role ++==>>"
					+ roleStr);
		rootView = inflater.inflate(R.layout.company_car_biz_info_full,
				null);
		role = Role.valueOf(roleStr);
		initViews(rootView);
		refresh();
		// 注册事件
	    EventBus.getDefault().register(this);
		return rootView;
	}

	public void onEventMainThread(CarrierCallHistoryEvent event) {
		if (DEBUG)
			Logger.i("=============>>>>"+JSON.toJSONString(event));
		pullList.onRefreshComplete();
		if (DEBUG)
			Logger.w(JSON.toJSONString(event));
		results.addAll(event.getResults());
		adapter.notifyDataSetChanged();
		// An empty page leaves lastId unchanged, so a further load-more repeats the same request.
		if (event.getResults().size() >= 1) {
			lastId = event.getResults().get(event.getResults().size() - 1).get_id();
		}
		pullList.onRefreshComplete();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	    EventBus.getDefault().unregister(this);
	}

}
