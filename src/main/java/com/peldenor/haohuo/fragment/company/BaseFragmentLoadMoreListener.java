/*
 * Requests the next page of a CompanyCallHistoryFragment whenever the pull-to-refresh list reports
 * that its last item has become visible.
 */
package com.peldenor.haohuo.fragment.company;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BaseFragmentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CompanyCallHistoryFragment fragment;

	BaseFragmentLoadMoreListener(CompanyCallHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		fragment.loadNextPage();
	}
}
