/*
 * Shows a paged, pull-to-refresh list of call records for the role passed in as a fragment
 * argument. Pages are requested through DealBiz with the id of the last record received, or with
 * null for the first page. Replies arrive as ShipperCallHistoryEvent on the main thread through
 * EventBus, which the fragment joins in onCreateView and leaves in onDestroyView. Each batch is
 * appended to the calls list shared with the adapter, and the batch's last id becomes the start id
 * for the next page.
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
import com.peldenor.haohuo.adapter.DealBillAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.events.ShipperCallHistoryEvent;
import com.peldenor.haohuo.bean.events.ShipperCalled;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Role;

import java.util.ArrayList;

/**
 * 货主通话记录
 */

public class CompanyCallHistoryFragment extends BaseFragment {
	private static final boolean DEBUG = ClientApplication.verbose;
	private View rootView;
	private DealBillAdapter adapter;
	private Role role;
	/**
	 * Backing list handed to the adapter and changed in place, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShipperCalled> calls = new ArrayList<ShipperCalled>();
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Start id for the next page. An empty batch leaves it unchanged, so a later load-more asks
	 * for the same page again. reload does not reset it, because the first page is always
	 * requested with null.
	 */
	private String lastCallId;

	private void loadFirstPage() {
		requestCallHistory(null);
	}

	final void loadNextPage() {
		requestCallHistory(lastCallId);
	}

	/**
	 * The role is stored by its enum name and turned back into a Role with valueOf in
	 * onCreateView.
	 */
	public static CompanyCallHistoryFragment newInstance(final Role role) {
		final CompanyCallHistoryFragment fragment = new CompanyCallHistoryFragment();
		Bundle arguments = new Bundle();
		arguments.putString("role", role.name());
		fragment.setArguments(arguments);
		return fragment;
	}

	private void requestCallHistory(String startId) {
		DealBiz.sendDealRequest(startId);
	}

	private void setupList(View rootView) {
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listView = (ListView) refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new BaseFragmentRefreshListener(
				this));
		refreshListView
				.setOnLastItemVisibleListener(new BaseFragmentLoadMoreListener(
						this));
		registerForContextMenu(listView);

		adapter = new DealBillAdapter(getActivity(), listView, role, calls);
		// BOTH enables pulling from the top and from the bottom of the list.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setAdapter(adapter);
		listView.setAdapter(adapter);

		adapter.setPhoneCallListener(new CallHistoryPhoneCallListener(this));
	}

	public void reload() {
		// Clearing before the first page is requested keeps old rows from mixing with the new
		// first page, since replies are appended.
		calls.clear();
		adapter.notifyDataSetChanged();
		loadFirstPage();
	}

	@Override
	public View onCreateView(final LayoutInflater inflaer,
			final ViewGroup container, final Bundle savedInstanceState) {
		String roleName = getArguments().getString("role");
		if (DEBUG) {
			Log.i("CarInfoDealBillFragment", "==========carType" + roleName);
		}
		rootView = inflaer.inflate(R.layout.company_car_biz_info_full, null);
		role = Role.valueOf(roleName);
		de.greenrobot.event.EventBus.getDefault().register(this);
		setupList(rootView);
		reload();
		return rootView;
	}

	public void onEventMainThread(ShipperCallHistoryEvent callHistory) {
		if (DEBUG) {
			Logger.w(JSON.toJSONString(callHistory));
		}
		calls.addAll(callHistory.getResults());
		adapter.notifyDataSetChanged();

		// For a batch of 20 records, lastCallId becomes the id of element 19.
		if (callHistory.getResults().size() >= 1) {
			lastCallId = callHistory.getResults()
					.get(callHistory.getResults().size() - 1).get_id();
		}

		// Stops the pull spinner whether the batch had rows or was empty.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
