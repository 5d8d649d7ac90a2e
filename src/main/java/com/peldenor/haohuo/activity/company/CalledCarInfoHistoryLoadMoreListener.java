/*
 * Turns the pull-to-refresh list's last-item-visible event into a request for the next page of the
 * called-car-info history activity.
 */
package com.peldenor.haohuo.activity.company;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class CalledCarInfoHistoryLoadMoreListener implements OnLastItemVisibleListener {
	final CompanyCalledCarInfoHistoryActivity activity;

	CalledCarInfoHistoryLoadMoreListener(
			CompanyCalledCarInfoHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		activity.loadNextPage();
	}
}
