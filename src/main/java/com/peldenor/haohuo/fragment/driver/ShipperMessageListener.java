/*
 * Sends a deal request for a listing when its apply action is used. It shows a toast and stops
 * when the network check returns 0, and stops if the company login guard returns true. Otherwise
 * it passes the stored user id and the listing id to DealBiz.requestDeal.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.widget.Toast;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.adapter.DriverApplyListener;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.util.NetworkUtil;

class ShipperMessageListener implements DriverApplyListener {
final DriverBrowseGoodsInfoFragment fragment;

	ShipperMessageListener(DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
	fragment = driverBrowseGoodsInfoFragment;
}

	@Override
	public void onApply(View view, ShipperGoodsInfo info) {
	if (NetworkUtil.checkNetwork(fragment.context) == 0) {
			Toast.makeText(fragment.context, "请检查您的网络!", Toast.LENGTH_LONG)
					.show();
		return;
		}

	if (AccountGuard.requireLoginCompany(fragment.getActivity())) {
		return;
	}

		DealBiz.requestDeal(fragment.settings.getString("_id"), info.get_id());
}
}
