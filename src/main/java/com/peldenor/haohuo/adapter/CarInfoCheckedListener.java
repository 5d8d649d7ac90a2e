/*
 * Check-change handler for one car-info row's box. Checking raises the adapter's selectedPosition
 * and adds the bill to checkedBills, and unchecking lowers it and removes the bill. The adapter's
 * callback then gets the box, the bill, the new selectedPosition and the row position.
 */
package com.peldenor.haohuo.adapter;

import android.widget.CompoundButton;

import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

/**选中车讯的监听器*/
class CarInfoCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final CompanySimpleAdapter adapter;
	final CarInfoDealBill bill;
	final int position;
	
	CarInfoCheckedListener(CompanySimpleAdapter adapter, CarInfoDealBill bill, int position){
		this.adapter = adapter;
		this.bill = bill;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton monthView, boolean isChecked) {
		if (isChecked) {
			adapter.selectedPosition ++;
			adapter.checkedBills.add(bill);
		} else {
			adapter.selectedPosition --;
			adapter.checkedBills.remove(bill);
		}
		
		adapter.callback.onCarInfoChecked(monthView, bill, adapter.selectedPosition, position);
	}
}
