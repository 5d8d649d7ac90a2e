/*
 * Click handler for a list row's apply text. It passes the view and the record captured at bind
 * time to the adapter's detail callback, read when tapped.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.CarrierCarInfo;

class ListDetailClickListener implements View.OnClickListener {

	private final CompanyBrowseListAdapter adapter;
    private final CarrierCarInfo carInfo;
	
	ListDetailClickListener(CompanyBrowseListAdapter adapter, CarrierCarInfo carInfo){
        this.adapter = adapter;
        this.carInfo = carInfo;
	}
	
	@Override
	public void onClick(View v) {
		adapter.detailCallback.onAction(v, carInfo);
	}

}
