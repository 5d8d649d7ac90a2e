/*
 * Click handler for a list row's phone icon. It passes the view and the record captured at bind
 * time to the adapter's contact callback, which it reads when tapped.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

class ListContactClickListener implements View.OnClickListener {

	private final CompanyBrowseListAdapter adapter;
    private final CarrierCarInfo carInfo;
	
	ListContactClickListener(CompanyBrowseListAdapter adapter, CarrierCarInfo carInfo){
        this.adapter = adapter;
        this.carInfo = carInfo;
	}
	
	@Override
	public void onClick(View v) {
		adapter.contactCallback.onAction(v,carInfo);
	}

}
