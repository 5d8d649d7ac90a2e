/*
 * Toggles the shared region popup, anchored on the tapped start-place button, and skips the call
 * while cityPopup is still null.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.view.View.OnClickListener;

class StartPopupClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;

	StartPopupClickListener(DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment) {
		this.fragment=driverBrowseGoodsInfoMainFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.cityPopup == null)
			return;

		fragment.cityPopup.toggle(v);
	}

}
