/*
 * Handles a pull-down refresh on the called-car-info history list by stamping the header's
 * last-updated label with the current date and time. It then asks the activity to reload from the
 * first page.
 */
package com.peldenor.haohuo.activity.company;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.peldenor.haohuo.app.ClientApplication;

class CalledCarInfoHistoryRefreshListener implements
		OnRefreshListener<ListView> {
	final CompanyCalledCarInfoHistoryActivity activity;

	CalledCarInfoHistoryRefreshListener(
			CompanyCalledCarInfoHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows both date and time, with month and weekday names abbreviated.
		String label = DateUtils.formatDateTime(
				ClientApplication.getAppContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 重新加载
		activity.reload();
	}
}
