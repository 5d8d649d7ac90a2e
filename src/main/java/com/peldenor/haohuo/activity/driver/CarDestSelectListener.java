/*
 * Stores the region picked in the popup as selectedDestination. CarDestDismissListener adds it to
 * the list later, when the popup closes.
 */
package com.peldenor.haohuo.activity.driver;

import com.peldenor.haohuo.view.RegionSelectionListener;

class CarDestSelectListener implements RegionSelectionListener
{
	final DriverCarDestinationActivity activity;

	CarDestSelectListener(DriverCarDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(String region)
	{
		activity.selectedDestination = region;
	}
}
