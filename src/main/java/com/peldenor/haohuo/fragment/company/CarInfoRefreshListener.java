/*
 * Two-direction refresh handler for CompanyCarInfoFragment: pulling down clears the stored rows
 * and loads the first page, and pulling up fetches the page after lastId.
 */
package com.peldenor.haohuo.fragment.company;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CarInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CompanyCarInfoFragment fragment;

	CarInfoRefreshListener(CompanyCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.refresh();// 下拉就重新加载
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadNextPage();
	}
}
