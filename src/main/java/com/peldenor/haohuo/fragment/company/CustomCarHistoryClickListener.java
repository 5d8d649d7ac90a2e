/*
 * Opens CompanyCalledCarInfoHistoryActivity from the custom car screen's title bar button, using
 * the host fragment's activity as the context.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.view.View;

import com.peldenor.haohuo.activity.company.CompanyCalledCarInfoHistoryActivity;

class CustomCarHistoryClickListener implements View.OnClickListener {
	final CompanyCustomCarFragment fragment;

	CustomCarHistoryClickListener(CompanyCustomCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 查看历史车源
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), CompanyCalledCarInfoHistoryActivity.class);
		fragment.startActivity(intent);
	}
}
