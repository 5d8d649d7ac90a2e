package com.peldenor.haohuo.activity.company;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldenor.haohuo.adapter.ListContactCallback;
import com.peldenor.haohuo.bean.CarrierCarInfo;

/**
 * Phone icon of a called car: dials its carrier again.
 */
class CalledCarInfoContactCallback implements ListContactCallback {
	final CompanyCalledCarInfoHistoryActivity host;

	CalledCarInfoContactCallback(CompanyCalledCarInfoHistoryActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view, CarrierCarInfo carInfo) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carInfo.getCarrier_phone()));
		host.startActivity(call);
	}
}
