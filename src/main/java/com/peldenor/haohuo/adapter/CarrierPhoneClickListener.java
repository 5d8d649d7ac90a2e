/*
 * Phone-icon click handler holding the number chosen at bind time; a click passes the view and
 * that number to the adapter's CarrierPhoneListener.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

/** 电话图标的点击监听器*/
class CarrierPhoneClickListener implements View.OnClickListener {
	final CarrierCalledAdapter adapter;
	final String phone;
	CarrierPhoneClickListener(CarrierCalledAdapter adapter, String phone){
		this.adapter = adapter;
		this.phone = phone;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onPhoneCall(v, phone);
	}
	
	
}
