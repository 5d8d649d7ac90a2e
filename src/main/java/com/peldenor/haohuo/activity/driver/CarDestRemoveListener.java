/*
 * Removes a destination from the car's list when the adapter reports a delete, then syncs the
 * server and the list view.
 */
package com.peldenor.haohuo.activity.driver;

import com.peldenor.haohuo.adapter.DestinationDeleteCallback;
import com.peldenor.haohuo.util.NetworkUtil;

class CarDestRemoveListener implements DestinationDeleteCallback
{
	final DriverCarDestinationActivity activity;

	CarDestRemoveListener(DriverCarDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDestinationRemoved(String destination)
	{
		// Offline, nothing changes: the local list, the server update and the view all keep the
		// removed item.
		if (NetworkUtil.checkNetwork(activity) != 0)
		{
			activity.destinations.remove(destination);
			activity.updateDestinations(activity.destinations);
			activity.destinationAdapter.notifyDataSetChanged();
		}
	}
}
