/*
 * Opens CompanyPublishGoodsHistoryActivity with an explicit intent whose context is the fragment's
 * host activity, and starts it through the fragment on each click.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.view.View;

import com.peldenor.haohuo.activity.company.CompanyPublishGoodsHistoryActivity;

/**
 * 发货记录 Click Event Handler
 * 
 */
class PublishHistoryClickListener implements android.view.View.OnClickListener {
	final CompanyFindCarFragment publishFragment;

	PublishHistoryClickListener(CompanyFindCarFragment publishFragment) {
		this.publishFragment = publishFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(publishFragment.getActivity(),
				CompanyPublishGoodsHistoryActivity.class);
		publishFragment.startActivity(intent);
	}
}
