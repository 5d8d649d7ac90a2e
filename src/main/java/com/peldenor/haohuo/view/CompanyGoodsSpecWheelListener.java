/*
 * Passes each new position of the wheel it listens to, along with the stored wheel and the
 * activity's specOptions, to TwoColumnCompanySelectGoodsTypeTypeActivity.setupWheel.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CompanyGoodsSpecWheelListener implements OnWheelChangedListener {
	final TwoColumnCompanySelectGoodsTypeTypeActivity activity;
	final AbstractWheel wheel;

	CompanyGoodsSpecWheelListener(TwoColumnCompanySelectGoodsTypeTypeActivity activity, AbstractWheel wheel) {
		this.activity = activity;
		this.wheel = wheel;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Skipped while initialized is true, which happens during a scroll.
		if (!activity.initialized) {
			activity.setupWheel(this.wheel, activity.specOptions, newValue);
		}
	}
}
