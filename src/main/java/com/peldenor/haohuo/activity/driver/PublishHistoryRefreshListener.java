/*
 * Handles a pull-to-refresh on the car-publish history list. It stamps the header with the current
 * time, then asks the activity to reload the list.
 */
package com.peldenor.haohuo.activity.driver;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.app.ClientApplication;

class PublishHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final DriverPublishCarHistoryActivity activity;

	PublishHistoryRefreshListener(DriverPublishCarHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view)
	{
		// DateUtils formats the current moment as a locale-dependent date and time with
		// abbreviated names. The label is set before reloadList(), so it shows when the refresh
		// started.
		String time = DateUtils.formatDateTime(ClientApplication.getAppContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL); // 如果感觉时间显示格式不符合要求自己调
		view.getLoadingLayoutProxy().setLastUpdatedLabel(time);
		// 刷新
		activity.reloadList();
	}
}
