/*
 * Handles a pull-to-refresh on the called-goods history list. It stamps the list header with the
 * current time, then asks DriverCalledGoodsInfoHistoryActivity to reload.
 */
package com.peldenor.haohuo.activity.driver;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.app.ClientApplication;

class CalledGoodsHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final DriverCalledGoodsInfoHistoryActivity activity;

	CalledGoodsHistoryRefreshListener(DriverCalledGoodsInfoHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// DateUtils formats the current moment as a locale-dependent date and time with
		// abbreviated names. The label is set before reload(), so the header shows when this
		// refresh began, not when the data arrived.
		String time = DateUtils.formatDateTime(ClientApplication.getAppContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL); // 如果感觉时间显示格式不符合要求自己调
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

		// 刷新界面
		activity.reload();
	}
}
