/*
 * Keeps CarLengthSelectActivity's selectedLength in step with a wheel by copying the carLengths
 * entry at each new wheel position into it.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CarLengthWheelListener implements OnWheelChangedListener {
	final CarLengthSelectActivity activity;

	CarLengthWheelListener(CarLengthSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the car length at the new wheel position.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue,
			int newValue) {
		// The wheel position is used directly as the carLengths index.
		this.activity.selectedLength = CarLengthSelectActivity.carLengths[newValue];
	}
}
