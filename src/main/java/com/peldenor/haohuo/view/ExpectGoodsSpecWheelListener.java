/*
 * Reloads the spec wheel as the goods type wheel moves by passing the new type position to
 * setupWheel, which fills the stored wheel with that goodsSpecs row.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class ExpectGoodsSpecWheelListener implements OnWheelChangedListener {
	final TwoColumnSelectExpectGoodsTypeActivity activity;
	final AbstractWheel wheel;

	ExpectGoodsSpecWheelListener(TwoColumnSelectExpectGoodsTypeActivity activity, AbstractWheel wheel) {
		this.activity = activity;
		this.wheel = wheel;

	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Skipped while scrolling is true, because ExpectGoodsWheelStateListener reloads the wheel
		// once the scroll ends.
		if (!this.activity.scrolling)
			this.activity.setupWheel(this.wheel, this.activity.goodsSpecs,
					newValue);
	}
}
