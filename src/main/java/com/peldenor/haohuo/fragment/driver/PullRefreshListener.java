package com.peldenor.haohuo.fragment.driver;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.orhanobut.logger.Logger;

/**
 * Only forwards list gestures: a pull down reloads the list from scratch, a pull up loads the next page. Debug
 * logging aside, neither does any work of its own.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final DriverBrowseGoodsInfoFragment fragment;

	PullRefreshListener(
			DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
		fragment = driverBrowseGoodsInfoFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (DriverBrowseGoodsInfoFragment.DEBUG) {
			Logger.e("pull down action");
		}
		fragment.reloadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (DriverBrowseGoodsInfoFragment.DEBUG) {
			Logger.i("==on pull to refresh==");
		}
		fragment.loadNextPage();
	}
}
