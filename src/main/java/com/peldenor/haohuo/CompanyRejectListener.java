/*
 * Reject button of the shipper's deal-request dialog: it sends DealBiz.cancelDeal with the call's
 * id and counterparty id, then dismisses whichever dialog CompanyMainActivity currently holds.
 */
package com.peldenor.haohuo;

import android.view.View;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.CarrierCalled;

class CompanyRejectListener implements View.OnClickListener {
	final CompanyMainActivity activity;
	final CarrierCalled called;

	CompanyRejectListener(CompanyMainActivity activity, CarrierCalled called) {
		this.activity = activity;
		this.called = called;
	}

	@Override
	public void onClick(View v) {
		DealBiz.cancelDeal(called.get_id(), called.getCounterparty_id());
		activity.dialog.dismiss();
	}
}
