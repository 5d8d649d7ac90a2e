package com.peldenor.haohuo.activity.driver;

import android.widget.PopupWindow;

import com.peldenor.haohuo.util.NetworkUtil;

class CarDestDismissListener implements PopupWindow.OnDismissListener
{
	final DriverCarDestinationActivity activity;

	CarDestDismissListener(DriverCarDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		// Adds the selection on close only if it is non-empty and the network is up. The selection
		// is cleared, so a close without a new pick adds nothing.
		if (activity.selectedDestination != null && activity.selectedDestination.length() > 0)
		{
			if (NetworkUtil.checkNetwork(activity) != 0)
			{
				activity.destinations.add(activity.selectedDestination);
				activity.updateDestinations(activity.destinations);
				activity.destinationAdapter.notifyDataSetChanged();
			}
			activity.selectedDestination = null;
		}
	}
}
