/*
 * Opens the region picker given at construction, anchored to whichever view was clicked. The popup
 * comes from the caller and is not built here.
 */
package com.peldenor.haohuo.activity.driver;

import android.view.View;

import com.peldenor.haohuo.view.RegionPickerPopup;

class CarDestButtonClickListener implements View.OnClickListener
{
	final DriverCarDestinationActivity activity;
	final RegionPickerPopup popup;

	CarDestButtonClickListener(DriverCarDestinationActivity activity, RegionPickerPopup popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View view)
	{
		popup.show(view);
	}
}
