/*
 * Reject button of the carrier's deal-request dialog: it sends DealBiz.cancelDeal with the call's
 * id and counterparty id, then dismisses whichever dialog DriverMainActivity currently holds.
 */
package com.peldenor.haohuo;

import android.view.View;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.events.ShipperCalled;

class DriverRejectListener implements View.OnClickListener {
	final DriverMainActivity activity;
	final ShipperCalled called;

	DriverRejectListener(DriverMainActivity activity, final ShipperCalled called) {
		this.activity = activity;
		this.called = called;
	}

	@Override
	public void onClick(View v) {
		DealBiz.cancelDeal(called.get_id(), called.getCounterparty_id());
		activity.dialog.dismiss();
	}
}
