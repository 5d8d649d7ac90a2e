/*
 * Pull-to-refresh handler for CarrierCallHistoryFragment: it writes the current date and time,
 * abbreviated, into the loading header's last-updated label and then calls refresh, which clears
 * the list and requests the first page.
 */
package com.peldenor.haohuo.fragment.company;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.app.ClientApplication;

class CarrierHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CarrierCallHistoryFragment fragment;

	CarrierHistoryRefreshListener(CarrierCallHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Do work to refresh the list here.
		String label = DateUtils.formatDateTime(ClientApplication.getAppContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		fragment.refresh();
	}
}
