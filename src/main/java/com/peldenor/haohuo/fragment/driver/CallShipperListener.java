/*
 * Handles a tap on a listing's phone button. Once the driver login guard passes, it remembers the
 * listing on the fragment and opens the dialer with the shipper's number. Unless the network check
 * returns 0, it then records the contact through DealBiz, using the stored user id and role.
 */
package com.peldenor.haohuo.fragment.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.adapter.DriverPhoneListener;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.util.NetworkUtil;

class CallShipperListener implements DriverPhoneListener {
final DriverBrowseGoodsInfoFragment fragment;

	CallShipperListener(
			DriverBrowseGoodsInfoFragment driverBrowseGoodsInfoFragment) {
	fragment = driverBrowseGoodsInfoFragment;
}

	@Override
	public void onPhoneClick(View view, ShipperGoodsInfo info) {
	if (AccountGuard.requireLoginDriver(fragment.getActivity())) {
		return;
	}
		fragment.goodsInfo = info;
	Intent intent = new Intent();
	intent.setAction("android.intent.action.DIAL");
	Uri data = Uri.parse("tel:" + info.getShipper_phone());
	intent.setData(data);
	fragment.startActivity(intent);
	// The dialer has already been launched here, so a failed network check only skips recording
	// the contact and shows the toast.
	if (NetworkUtil.checkNetwork(fragment.context) == 0) {
			Toast.makeText(fragment.context, "未能添加到联系记录，请检查您的网络!",
					Toast.LENGTH_LONG).show();
		return;
		}
		String type = fragment.settings.getString("role");
		DealBiz.applyDeal(fragment.settings.getString("_id"), info.getShipper_id(), type,
				info.get_id());
}
}
