/*
 * Handles a pull-down on the car list. It stamps the pull header with the current abbreviated date
 * and time, then asks the fragment to fetch its drivers from the server again.
 */
package com.peldenor.haohuo.fragment.company;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.app.ClientApplication;

class CarListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CompanySpecialCarFragment fragment;

	CarListRefreshListener(CompanySpecialCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(ClientApplication.getAppContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The spinner keeps turning until DriversResponseListener calls onRefreshComplete on a
		// successful drivers reply.
		fragment.reload();
	}
}
