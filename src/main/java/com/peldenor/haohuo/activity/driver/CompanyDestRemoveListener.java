package com.peldenor.haohuo.activity.driver;

import com.peldenor.haohuo.adapter.DestinationDeleteCallback;
import com.peldenor.haohuo.util.NetworkUtil;

class CompanyDestRemoveListener implements DestinationDeleteCallback
{
	final CompanyMainBizDestinationActivity activity;

	CompanyDestRemoveListener(CompanyMainBizDestinationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The item leaves the local list and the list view even offline. The server is updated only
	 * with a network.
	 */
	@Override
	public void onDestinationRemoved(String destination)
	{
		activity.destinations.remove(destination);
		if (NetworkUtil.checkNetwork(activity) != 0)
		{
			activity.updateDestinations(activity.destinations);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
