/*
 * Holds the phone number picked for a deal row at bind time and hands it, with the tapped view, to
 * the adapter's phone-call listener, which is read at click time.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

class DealBillClickListener implements View.OnClickListener {

	final String phone;
	final DealBillAdapter adapter;
	
	DealBillClickListener(DealBillAdapter adapter, String phone){
		this.adapter = adapter;
		this.phone = phone;
	}
	
	@Override
	public void onClick(View v) {
		adapter.phoneCallListener.onPhoneCall(v, phone);
	}

}
