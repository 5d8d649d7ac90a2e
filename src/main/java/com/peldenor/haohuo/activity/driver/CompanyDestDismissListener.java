package com.peldenor.haohuo.activity.driver;

import android.widget.PopupWindow;

import com.peldenor.haohuo.util.NetworkUtil;

class CompanyDestDismissListener implements PopupWindow.OnDismissListener
{
	final CompanyMainBizDestinationActivity activity;

	CompanyDestDismissListener(CompanyMainBizDestinationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Adds the pending city on close only if it is non-empty and the network is up. pendingCity is
	 * cleared, so a close without a new pick adds nothing.
	 */
	@Override
	public void onDismiss()
	{
		if (activity.pendingCity != null && activity.pendingCity.length() > 0)
		{
			if (NetworkUtil.checkNetwork(activity) != 0)
			{
				activity.destinations.add(activity.pendingCity);
				activity.updateDestinations(activity.destinations);
				activity.adapter.notifyDataSetChanged();
			}
			activity.pendingCity = null;
		}
	}

}
