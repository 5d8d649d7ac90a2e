/*
 * Stores the region picked in the popup as pendingCity. CompanyDestDismissListener adds it to the
 * destinations when the popup closes.
 */
package com.peldenor.haohuo.activity.driver;

import com.peldenor.haohuo.view.RegionSelectionListener;

class CompanyDestSelectListener implements RegionSelectionListener
{
	final CompanyMainBizDestinationActivity activity;

	CompanyDestSelectListener(CompanyMainBizDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(String region)
	{
		activity.pendingCity = region;
	}
}
