/*
 * Opens DriverCalledGoodsInfoHistoryActivity from the host fragment; the main fragment attaches it
 * to the title bar's right button through its rightButtonListener field.
 */
package com.peldenor.haohuo.fragment.driver;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.activity.driver.DriverCalledGoodsInfoHistoryActivity;

class CalledHistoryClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;

	CalledHistoryClickListener(
			DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment) {
	this.fragment=driverBrowseGoodsInfoMainFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(),
				DriverCalledGoodsInfoHistoryActivity.class);
		fragment.startActivity(intent);
	}

}
