package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.peldenor.haohuo.adapter.PhoneCallListener;

/**
 * Phone icon of a call-history row: dials the number the row shows.
 */
class CallHistoryPhoneCallListener implements PhoneCallListener {
	final Fragment host;

	CallHistoryPhoneCallListener(Fragment host) {
		this.host = host;
	}

	@Override
	public void onPhoneCall(View view, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		host.startActivity(call);
	}
}
