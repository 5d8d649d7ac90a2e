/*
 * Reacts to the car list scrolling to its last item by showing a short toast, and only when the
 * fragment's debug flag is set; no further page is requested.
 */
package com.peldenor.haohuo.fragment.company;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CarListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CompanySpecialCarFragment fragment;

	CarListLastItemListener(CompanySpecialCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (CompanySpecialCarFragment.DEBUG) {
			Toast.makeText(fragment.getActivity(), "End of List!",Toast.LENGTH_SHORT).show();
		}
	}
}
