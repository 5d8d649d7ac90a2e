/*
 * Receives the tapped view and the phone string that DealBillAdapter chose for that row.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

public interface PhoneCallListener {

	public void onPhoneCall(View view, final String authType);
	
}
