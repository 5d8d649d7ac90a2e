/*
 * Holds CarTypeSelectActivity's ready flag true for the length of a scroll, which pauses the
 * change listeners gated on it. When the scroll ends it clears the flag and calls updateCityWheel
 * once. That call uses targetWheel and the item now shown by the wheel stored as cityWheel.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * Blocks updates while the wheel scrolls and refreshes the target wheel once it stops.
 */
class CarTypeWheelStateListener implements OnWheelScrollListener {
	final CarTypeSelectActivity activity;
	final AbstractWheel targetWheel;
	final String[][] goodsSpecs;
	final AbstractWheel cityWheel;

	CarTypeWheelStateListener(CarTypeSelectActivity activity, AbstractWheel typeWheel,
			String[][] carSpecs, AbstractWheel sizeWheel) {
		this.activity = activity;
		this.targetWheel = typeWheel;
		this.goodsSpecs = carSpecs;
		this.cityWheel = sizeWheel;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		activity.ready = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// The flag is cleared before the call so that the gated listeners act again.
		activity.ready = false;
		activity.updateCityWheel(this.targetWheel, this.goodsSpecs,
				this.cityWheel.getCurrentItem());
	}
}
