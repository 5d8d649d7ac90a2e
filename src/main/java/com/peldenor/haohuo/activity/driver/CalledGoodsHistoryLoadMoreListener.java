package com.peldenor.haohuo.activity.driver;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CalledGoodsHistoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
	final DriverCalledGoodsInfoHistoryActivity activity;

	CalledGoodsHistoryLoadMoreListener(DriverCalledGoodsInfoHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs each time the last row comes into view. The toast shows only when DEBUG is set.
	 */
	@Override
	public void onLastItemVisible()
	{
		if (DriverCalledGoodsInfoHistoryActivity.DEBUG)
		{
			Toast.makeText(activity, "End of List!", Toast.LENGTH_SHORT).show();
		}
		activity.loadNextPage();
	}
}
