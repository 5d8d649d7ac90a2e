/*
 * Click handler bound to each cursor row's phone icon. It forwards the view and the record
 * captured at bind time to the adapter's contact callback, which it reads only when the tap
 * happens.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

class BrowseContactClickListener implements View.OnClickListener {

	private final CompanyBrowseCursorAdapter adapter;
    private final CarrierCarInfo carInfo;
	
	BrowseContactClickListener(CompanyBrowseCursorAdapter adapter, CarrierCarInfo carInfo){
        this.adapter = adapter;
        this.carInfo = carInfo;
	}
	
	@Override
	public void onClick(View v) {
           adapter.contactCallback.onAction(v, carInfo);
	}

}
