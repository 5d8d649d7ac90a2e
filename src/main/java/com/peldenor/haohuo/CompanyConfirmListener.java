/*
 * Confirm button of the shipper's deal-request dialog: it sends DealBiz.agreeDeal with the call's
 * id and counterparty id, then dismisses whichever dialog CompanyMainActivity currently holds.
 */
package com.peldenor.haohuo;

import android.view.View;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.CarrierCalled;

class CompanyConfirmListener implements View.OnClickListener {
	
	final CompanyMainActivity activity;
	final CarrierCalled called;

	CompanyConfirmListener(CompanyMainActivity activity, CarrierCalled called) {
		this.activity = activity;
		this.called = called;
	}

	@Override
	public void onClick(View v) {
		DealBiz.agreeDeal(called.get_id(), called.getCounterparty_id());
		activity.dialog.dismiss();
	}
}
