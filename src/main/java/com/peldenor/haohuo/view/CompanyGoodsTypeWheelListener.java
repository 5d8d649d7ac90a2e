/*
 * Records the chosen position in defaultIndexes and the matching specOptions text in sizeValue,
 * both for the activity's current typeIndex.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CompanyGoodsTypeWheelListener implements OnWheelChangedListener {
	final TwoColumnCompanySelectGoodsTypeTypeActivity activity;

	CompanyGoodsTypeWheelListener(TwoColumnCompanySelectGoodsTypeTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Changes made while initialized is true, during a scroll, are not recorded.
		if (!activity.initialized) {
			activity.defaultIndexes[activity.typeIndex] = newValue;
			activity.sizeValue = activity.specOptions[activity.typeIndex][newValue];
		}
	}
}
