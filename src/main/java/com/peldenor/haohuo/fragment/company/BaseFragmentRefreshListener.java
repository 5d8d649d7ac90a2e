/*
 * Handles a pull-to-refresh gesture on a CompanyCallHistoryFragment list: it writes the current
 * date and time, in abbreviated form, into the loading header's last-updated label and then asks
 * the fragment to reload.
 */
package com.peldenor.haohuo.fragment.company;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.app.ClientApplication;

class BaseFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CompanyCallHistoryFragment fragment;

	BaseFragmentRefreshListener(CompanyCallHistoryFragment fragment) {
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
		// The reload runs after the label update, so the header shows when this pull happened
		// rather than when the new data arrives.
		fragment.reload();
	}
}
