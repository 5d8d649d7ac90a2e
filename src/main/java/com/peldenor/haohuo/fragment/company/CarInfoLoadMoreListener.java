/*
 * Requests the next page of a CompanyCarInfoFragment when the list's last item becomes visible,
 * first showing an "End of List!" toast in debug builds.
 */
package com.peldenor.haohuo.fragment.company;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CarInfoLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CompanyCarInfoFragment fragment;

	CarInfoLoadMoreListener(CompanyCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (CompanyCarInfoFragment.DEBUG)
			Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT)
					.show();
		fragment.loadNextPage();
	}
}
