/*
 * Check-change handler for one bill row. Checking raises the adapter's selectedCount and adds the
 * bill to checkedBills, and unchecking does the reverse. checkCallback then gets the box, the
 * bill, the new count and the row, e.g. with two boxes checked, unchecking one passes 1.
 */
package com.peldenor.haohuo.adapter;

import android.widget.CompoundButton;

import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

class DealCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DealSimpleAdapter adapter;
	final GoodsInfoDealBill bill;
	final int position;
	DealCheckedListener(DealSimpleAdapter adapter, GoodsInfoDealBill bill, int position){
		this.adapter = adapter;
		this.bill = bill;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.selectedCount ++;
			adapter.checkedBills.add(bill);
		} else {
			adapter.selectedCount --;
			adapter.checkedBills.remove(bill);
		}
		
		adapter.checkCallback.onDealBillChecked(buttonView, bill, adapter.selectedCount, position);
	}
}
