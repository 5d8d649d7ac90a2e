package com.peldenor.haohuo.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.peldenor.haohuo.adapter.CarInfoCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

import java.util.TreeMap;

/**
 * Copies the adapter's count, and the row still checked when there is one, into the activity. The
 * agree logic reads them there.
 */
class CarInfoSelectListener implements CarInfoCheckCallback{
	final CarInfoApplyForDealActivity activity;
	CarInfoSelectListener(CarInfoApplyForDealActivity activity){
		this.activity = activity;
	}
	/** The rows checked now, by position. */
	final TreeMap<Integer, CarInfoDealBill> checked = new TreeMap<Integer, CarInfoDealBill>();

	@Override
	public void onCarInfoChecked(View view, CarInfoDealBill info, int selectedCount, int index) {
		if (((CompoundButton) view).isChecked())
			checked.put(index, info);
		else
			checked.remove(index);
		activity.selectedCount = selectedCount;
		if (checked.size() == 1) {
			activity.selectedIndex = checked.firstKey();
			activity.selectedBill = checked.get(activity.selectedIndex);
		}
	}
}
