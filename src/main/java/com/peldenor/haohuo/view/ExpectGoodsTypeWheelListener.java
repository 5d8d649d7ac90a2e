/*
 * Tracks the spec wheel by storing its new position for the current column and putting the
 * goodsSpecs text at that position in selectedValue, which the OK button returns.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class ExpectGoodsTypeWheelListener implements OnWheelChangedListener {
	final TwoColumnSelectExpectGoodsTypeActivity activity;


	ExpectGoodsTypeWheelListener(TwoColumnSelectExpectGoodsTypeActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onChanged(AbstractWheel wheel, int oldValue,
			int newValue) {
		// Ignored while the type wheel scrolls.
		if (!this.activity.scrolling) {
			this.activity.selectedIndexes[this.activity.currentColumn] =  newValue;
			this.activity.selectedValue = this.activity.goodsSpecs[this.activity.currentColumn][newValue];
		}
	}
}
