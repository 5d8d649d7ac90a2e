package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldenor.haohuo.listener.StringClickListener;

/**
 * Phone icon of an applicant row: dials the applicant's phone.
 */
class DealItemListener implements StringClickListener {
	final Activity host;

	DealItemListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(View view, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		host.startActivity(call);
	}
}
