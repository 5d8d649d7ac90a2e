package com.peldenor.haohuo.activity;

import android.view.View;

import com.peldenor.haohuo.adapter.CarInfoCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

import java.util.Set;

/**
 * Copies the adapter's count, and the row still checked when there is one, into the activity. The
 * agree logic reads them there.
 */
class CarInfoSelectListener implements CarInfoCheckCallback{
	final CarInfoApplyForDealActivity activity;
	CarInfoSelectListener(CarInfoApplyForDealActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCarInfoChecked(View view, CarInfoDealBill info, int selectedCount, int index) {
		activity.selectedCount = selectedCount;
		Set<CarInfoDealBill> checked = activity.dealAdapter.getCheckedBills();
		if (checked.size() == 1) {
			activity.selectedBill = checked.iterator().next();
			activity.selectedIndex = activity.bills.indexOf(activity.selectedBill);
		}
	}
}
