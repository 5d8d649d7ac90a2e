package com.peldenor.haohuo.fragment.driver;

import android.widget.ListView;

/**
 * Only forwards list gestures: a reloads the list from scratch, b loads the next page. Debug
 * logging aside, neither does any work of its own.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.p<ListView> {
final DriverBrowseGoodsInfoFragment fragment;

	PullRefreshListener(
			DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
	fragment = driverBrowseGoodsInfoFragment;
}

	@Override
	public void a(com.handmark.pulltorefresh.library.g<ListView> refreshView) {
	if (DriverBrowseGoodsInfoFragment.DEBUG) {
		com.b.a.b_2.b("pull down action");
	}
	fragment.reloadData();
}
	@Override
	public void b(com.handmark.pulltorefresh.library.g<ListView> refreshView) {
	if (DriverBrowseGoodsInfoFragment.DEBUG) {
		com.b.a.b_2.c("==on pull to refresh==");
	}
	fragment.loadNextPage();
}
}
