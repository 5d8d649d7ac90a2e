/*
 * Copies the weights entry at each new wheel position into CarWeightSelectActivity's
 * selectedWeight. Position i selects weights[i], and there is no scroll-state check.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CarWeightWheelListener implements OnWheelChangedListener {
	final CarWeightSelectActivity activity;

	CarWeightWheelListener(CarWeightSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue,
			int newValue) {
		this.activity.selectedWeight = CarWeightSelectActivity.weights[newValue];
	}
}
