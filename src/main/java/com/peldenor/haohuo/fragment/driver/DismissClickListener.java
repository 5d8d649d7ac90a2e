/*
 * Closes the browse fragment's dialog on click; the fragment's dialog field must already be set
 * when this runs.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoFragment fragment;

	DismissClickListener(DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
		fragment = driverBrowseGoodsInfoFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}

}
