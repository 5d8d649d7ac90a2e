/*
 * Phone-icon click handler bound to one car-info bill; a click sends the view and that bill's
 * company phone to the adapter's selectionListener.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

/**打电话联系车讯的监听器*/
class CarInfoPhoneClickListener implements View.OnClickListener {
	final CompanySimpleAdapter adapter;
	final CarInfoDealBill bill;
	CarInfoPhoneClickListener(CompanySimpleAdapter adapter, CarInfoDealBill bill){
		this.adapter = adapter;
		this.bill = bill;
	}
	@Override
	public void onClick(View v) {
		adapter.selectionListener.onItemClick(v, bill.getCompany_phone());
	}
	
}
