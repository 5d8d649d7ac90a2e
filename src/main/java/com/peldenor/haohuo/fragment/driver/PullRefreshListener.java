package com.peldenor.haohuo.fragment.driver;

import android.widget.ListView;

/**
 * Only forwards list gestures: a pull down reloads the list from scratch, a pull up loads the next page. Debug
 * logging aside, neither does any work of its own.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
final DriverBrowseGoodsInfoFragment fragment;

	PullRefreshListener(
			DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
	fragment = driverBrowseGoodsInfoFragment;
}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
	if (DriverBrowseGoodsInfoFragment.DEBUG) {
		com.orhanobut.logger.Logger.e("pull down action");
	}
	fragment.reloadData();
}
	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
	if (DriverBrowseGoodsInfoFragment.DEBUG) {
		com.orhanobut.logger.Logger.i("==on pull to refresh==");
	}
	fragment.loadNextPage();
}
}
