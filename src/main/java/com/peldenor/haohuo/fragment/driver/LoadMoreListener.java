/*
 * Loads the next page of the browse list when its last item becomes visible; when DEBUG is set, it
 * first shows an end-of-list toast.
 */
package com.peldenor.haohuo.fragment.driver;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LoadMoreListener implements OnLastItemVisibleListener {
	final DriverBrowseGoodsInfoFragment fragment;

	LoadMoreListener(DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
		fragment = driverBrowseGoodsInfoFragment;
	}

	@Override
	public void onLastItemVisible() {
		if (DriverBrowseGoodsInfoFragment.DEBUG) {

			Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT)
					.show();
		}
		fragment.loadNextPage();
	}
}
