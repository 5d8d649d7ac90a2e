/*
 * Toggles the main fragment's shared region popup, anchored on the tapped end-place button; it
 * does nothing while cityPopup has not been created yet.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.view.View.OnClickListener;

class EndPopupClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;

	EndPopupClickListener(DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment) {
		this.fragment=driverBrowseGoodsInfoMainFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.cityPopup == null)
			return;
		fragment.cityPopup.toggle(v);
	}

}
