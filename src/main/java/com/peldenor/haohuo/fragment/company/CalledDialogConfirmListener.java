/*
 * Confirm button of the call-result dialog in CompanyCarInfoFragment: it sends a deal request
 * built from the event's sponsor id and id, then closes the fragment's current dialog.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.bean.events.CalledResultsEvent;

class CalledDialogConfirmListener implements View.OnClickListener {
	final CompanyCarInfoFragment fragment;
	final CalledResultsEvent event;

	CalledDialogConfirmListener(CompanyCarInfoFragment fragment, CalledResultsEvent event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		// 确认接单
		DealBiz.requestDeal(event.getSponser_id(),
				event.get_id());
		fragment.dialog.dismiss();
	}
}
