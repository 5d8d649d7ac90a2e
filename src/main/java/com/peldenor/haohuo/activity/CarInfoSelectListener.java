package com.peldenor.haohuo.activity;

import android.view.View;

import com.peldenor.haohuo.adapter.CarInfoCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

/**
 * Copies the adapter's latest selection, count and index into the activity. The agree logic reads
 * them there.
 */
class CarInfoSelectListener implements CarInfoCheckCallback{
	final CarInfoApplyForDealActivity activity;
	CarInfoSelectListener(CarInfoApplyForDealActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCarInfoChecked(View view, CarInfoDealBill info, int selectedCount, int index) {
		activity.selectedBill = info;
		activity.selectedCount = selectedCount;
		activity.selectedIndex = index;
	}
}
