/*
 * Requests the next page of the goods publish history when the list's last item comes into view.
 * When the activity's DEBUG flag is on, it first shows a short toast.
 */
package com.peldenor.haohuo.activity.company;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class PublishGoodsHistoryLoadMoreListener implements
		OnLastItemVisibleListener {
	final CompanyPublishGoodsHistoryActivity activity;

	PublishGoodsHistoryLoadMoreListener(
			CompanyPublishGoodsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (CompanyPublishGoodsHistoryActivity.DEBUG)
			Toast.makeText(activity, "End of List!", Toast.LENGTH_SHORT).show();
		activity.loadNextPage();
	}
}
