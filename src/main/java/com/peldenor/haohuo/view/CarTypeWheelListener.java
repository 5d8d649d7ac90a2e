/*
 * Records the chosen position and its spec text for the activity's current typeIndex whenever its
 * wheel moves.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CarTypeWheelListener implements OnWheelChangedListener {
	final CarTypeSelectActivity activity;
	final String[][] goodsSpecs;

	CarTypeWheelListener(CarTypeSelectActivity activity, String[][] goodsSpecs) {
		this.activity = activity;
		this.goodsSpecs = goodsSpecs;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Changes made while ready is true, during a scroll, are not recorded.
		if (!activity.ready) {
			activity.wheelPositions[activity.typeIndex] = newValue;
			activity.selectedValue = goodsSpecs[activity.typeIndex][newValue];
		}
	}
}
