package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldenor.haohuo.adapter.GoodsPhoneListener;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;

/**
 * Phone icon of a called goods row: dials its shipper again.
 */
class CalledGoodsListener implements GoodsPhoneListener {
	final DriverCalledGoodsInfoHistoryActivity host;

	CalledGoodsListener(DriverCalledGoodsInfoHistoryActivity host) {
		this.host = host;
	}

	@Override
	public void onPhoneClick(View phoneIconView, ShipperGoodsInfo goods) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goods.getShipper_phone()));
		host.startActivity(call);
	}
}
