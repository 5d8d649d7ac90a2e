/*
 * Passes each new position of the wheel it listens to, along with the stored wheel and spec table,
 * to CarTypeSelectActivity.updateCityWheel.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CarTypeSpecWheelListener implements OnWheelChangedListener {
	final CarTypeSelectActivity activity;
	final AbstractWheel wheel;
	final String[][] goodsSpecs;

	CarTypeSpecWheelListener(CarTypeSelectActivity activity, AbstractWheel wheel, String[][] goodsSpecs) {
		this.activity = activity;
		this.wheel = wheel;
		this.goodsSpecs = goodsSpecs;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// ready is true during a scroll, set by CarTypeWheelStateListener, and the scroll-finish
		// handler then makes this call once.
		if (!activity.ready) {
			activity.updateCityWheel(this.wheel, goodsSpecs, newValue);
		}
	}
}
