/*
 * Phone-icon click handler bound to one bill when its row is bound; a click sends the view and
 * that bill's driver phone to the adapter's listener.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

class BillPhoneClickListener implements View.OnClickListener {
	final DealSimpleAdapter adapter;
	final GoodsInfoDealBill bill;
	BillPhoneClickListener(DealSimpleAdapter adapter, GoodsInfoDealBill bill){
		this.adapter = adapter;
		this.bill = bill;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, bill.getDriver_phone());
	}
}
