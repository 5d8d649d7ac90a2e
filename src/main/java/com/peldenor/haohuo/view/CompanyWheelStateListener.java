/*
 * Keeps the activity's initialized flag true for the length of a scroll, which pauses the change
 * listeners gated on it. When the scroll ends it clears the flag and calls setupWheel once. That
 * call uses targetWheel, specOptions and the item shown by the wheel stored as cityWheel.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * Blocks updates while the wheel scrolls and refreshes the target wheel once it stops.
 */
class CompanyWheelStateListener implements OnWheelScrollListener {
	final TwoColumnCompanySelectGoodsTypeTypeActivity activity;
	final AbstractWheel targetWheel;
	final AbstractWheel cityWheel;

	CompanyWheelStateListener(TwoColumnCompanySelectGoodsTypeTypeActivity activity, AbstractWheel typeWheel,
			AbstractWheel sizeWheel) {
		this.activity = activity;
		this.targetWheel = typeWheel;
		this.cityWheel = sizeWheel;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		activity.initialized = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// The flag is cleared before the call so that the gated listeners act again.
		activity.initialized = false;
		activity.setupWheel(this.targetWheel, activity.specOptions,
				this.cityWheel.getCurrentItem());
	}
}
