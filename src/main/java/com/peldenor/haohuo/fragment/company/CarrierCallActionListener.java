package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldenor.haohuo.adapter.CarrierPhoneListener;

/**
 * Phone icon of a call/deal row: dials the number the row shows, which may be "".
 */
class CarrierCallActionListener implements CarrierPhoneListener {
	final CarrierCallHistoryFragment host;

	CarrierCallActionListener(CarrierCallHistoryFragment host) {
		this.host = host;
	}

	@Override
	public void onPhoneCall(View v, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		host.startActivity(call);
	}
}
