/*
 * Dial action for a carrier's car row: once the company login guard lets it through and the
 * carrier phone is non-empty, it remembers the row on the fragment, opens the phone dialer with
 * that number, and records a deal application straight away.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.adapter.BrowseContactCallback;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.util.ToastUtil;

class CarInfoCallClickListener implements BrowseContactCallback {
	final CompanyCarInfoFragment fragment;

	CarInfoCallClickListener(CompanyCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(View view, final CarrierCarInfo carInfo) {
		// 拨打电话,同时埋单
		if (AccountGuard.requireLoginCompany(fragment.getActivity())) return;
		final String phone = carInfo.getCarrier_phone();
		// A null or empty phone stops here with a toast, so neither selectedInfo nor the deal
		// application is touched.
		if (null == phone || phone.isEmpty()) {
			ToastUtil.showNewLongToast("用户电话有误");
			return;
		}
		// Stored so that a later CalledResultsEvent can fill the confirmation dialog from this row
		// in showCallDialog.
		fragment.selectedInfo = carInfo;
		Intent call = new Intent();
		call.setAction(Intent.ACTION_DIAL);
		call.setData(Uri.parse("tel:" + phone));
		fragment.startActivity(call);
		// 已拨打即发请求
		DealBiz.applyDeal(fragment.dataManager.getString("_id"),
				carInfo.getCarrier_id(), "shipper", carInfo.get_id());
	}
}
