/*
 * Click handler set on each cursor row's apply text. It passes the view and the record captured at
 * bind time to the adapter's detail callback, which is read when the click happens, not when the
 * listener is made.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

class BrowseDetailClickListener implements View.OnClickListener {

	private final CompanyBrowseCursorAdapter adapter;
    private final CarrierCarInfo carInfo;
	
	BrowseDetailClickListener(CompanyBrowseCursorAdapter adapter, CarrierCarInfo carInfo){
        this.adapter = adapter;
        this.carInfo = carInfo;
	}
	
	@Override
	public void onClick(View v) {
		adapter.detailCallback.onAction(v, carInfo);
	}

}
