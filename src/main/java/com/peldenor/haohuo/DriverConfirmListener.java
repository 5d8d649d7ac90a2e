/*
 * Confirm button of the carrier's deal-request dialog: it sends DealBiz.agreeDeal with the call's
 * id and counterparty id, then dismisses the activity's current dialog.
 */
package com.peldenor.haohuo;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.events.ShipperCalled;

class DriverConfirmListener implements View.OnClickListener {
	
	final DriverMainActivity activity;
	final ShipperCalled called;

	DriverConfirmListener(DriverMainActivity activity, final ShipperCalled called) {
		this.activity = activity;
		this.called = called;
	}

	@Override
	public void onClick(View v) {
		// Reads DriverMainActivity's static debug flag, so logging the call as JSON needs no
		// activity state.
		if (DriverMainActivity.debug)
			Logger.e(JSON.toJSONString(called));
		DealBiz.agreeDeal(called.get_id(), called.getCounterparty_id());
		activity.dialog.dismiss();
	}
}
