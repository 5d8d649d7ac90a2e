/*
 * Brackets each scroll of the type wheel. The scrolling flag stays true meanwhile so that both
 * change listeners stand aside. When the scroll finishes, setupWheel reloads targetWheel with the
 * goodsSpecs row for the position held by the wheel stored as cityWheel.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * Blocks updates while the wheel scrolls and refreshes the target wheel once it stops.
 */
class ExpectGoodsWheelStateListener implements OnWheelScrollListener {
	final TwoColumnSelectExpectGoodsTypeActivity activity;
	final AbstractWheel targetWheel;
	final AbstractWheel cityWheel;

	/**
	 * The activity passes its spec wheel as typeWheel and its type wheel as sizeWheel.
	 */
	ExpectGoodsWheelStateListener(TwoColumnSelectExpectGoodsTypeActivity activity,
			AbstractWheel typeWheel, AbstractWheel sizeWheel) {
		this.activity = activity;
		this.targetWheel = typeWheel;
		this.cityWheel = sizeWheel;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		this.activity.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		this.activity.scrolling = false;
		this.activity.setupWheel(this.targetWheel, this.activity.goodsSpecs,
				this.cityWheel.getCurrentItem());
	}
}
