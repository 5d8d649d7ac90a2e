/*
 * Loads the next page of the car-publish history each time the list's last row comes into view. A
 * debug toast shows only when debugEnabled is set.
 */
package com.peldenor.haohuo.activity.driver;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublishHistoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
	final DriverPublishCarHistoryActivity activity;

	PublishHistoryLoadMoreListener(DriverPublishCarHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible()
	{
		if (DriverPublishCarHistoryActivity.debugEnabled)
		{
			Toast.makeText(activity, "End of List!", Toast.LENGTH_SHORT).show();
		}
		// This fires on every sighting of the last row, so requestNextPage must cope with repeated
		// calls.
		activity.requestNextPage();
	}
}
