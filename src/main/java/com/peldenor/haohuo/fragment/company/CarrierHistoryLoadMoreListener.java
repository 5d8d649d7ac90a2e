/*
 * Asks CarrierCallHistoryFragment for its next page when the last list item becomes visible,
 * showing an "End of List!" toast first in debug builds.
 */
package com.peldenor.haohuo.fragment.company;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CarrierHistoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CarrierCallHistoryFragment fragment;

	CarrierHistoryLoadMoreListener(CarrierCallHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (CarrierCallHistoryFragment.DEBUG)
			Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT)
					.show();
		fragment.loadNextPage();
	}
}
