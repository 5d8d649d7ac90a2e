/*
 * Confirms a called-result dialog: each click sends a deal request for the event's sponsor id and
 * id through DealBiz, then closes the fragment's dialog.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.events.CalledResultsEvent;

class CalledResultClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoFragment fragment;
	final CalledResultsEvent event;

	CalledResultClickListener(
			DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment,
			CalledResultsEvent calledResultsEvent) {
		this.fragment = driverBrowseGoodsInfoFragment;
		event = calledResultsEvent;
	}

	@Override
	public void onClick(View v) {
		DealBiz.requestDeal(event.getSponser_id(), event.get_id());

		// The dialog is closed right after the request call returns.
		fragment.dialog.dismiss();
	}

}
