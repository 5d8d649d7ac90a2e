/*
 * Detail action for a car row: with no network it shows a long toast; otherwise, if neither the
 * login guard nor the profile-completeness check returns true, it opens
 * CompanyPerfectInfoActivity.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.adapter.BrowseDetailCallback;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.util.NetworkUtil;

class CarInfoContactClickListener implements BrowseDetailCallback {
	final CompanyCarInfoFragment fragment;

	CarInfoContactClickListener(CompanyCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(View view, CarrierCarInfo carInfo) {
		if (CompanyCarInfoFragment.DEBUG) Log.e("CompanyBrowseCarInfoFragment", "=========>>>>goodsInfo<<<<=======" + carInfo.getGo_at());

		// A result of 0 from checkNetwork is treated as offline; any other value goes on to the
		// account checks.
		if (NetworkUtil.checkNetwork(fragment.getActivity()) == 0) {
			Toast.makeText(fragment.getActivity(), "未能添加到联系记录，请检查您的网络!", Toast.LENGTH_LONG).show();
		} else {
			// Each guard that returns true ends the click, so the activity opens only when both
			// return false.
			if (AccountGuard.requireLoginCompany(fragment.getActivity())) {
				return;
			}
			if (AccountGuard.checkUserInfoComplete(fragment.getActivity())) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), CompanyPerfectInfoActivity.class);
			fragment.startActivity(intent);
		}
	}
}
