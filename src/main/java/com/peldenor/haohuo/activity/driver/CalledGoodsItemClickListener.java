/*
 * Reacts to the apply action on a goods row by opening the car-verification screen, but only after
 * the network and account checks below let it through.
 */
package com.peldenor.haohuo.activity.driver;

import android.content.Intent;
import android.view.View;

import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.adapter.GoodsApplyListener;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.util.NetworkUtil;

class CalledGoodsItemClickListener implements GoodsApplyListener
{
	final DriverCalledGoodsInfoHistoryActivity activity;

	CalledGoodsItemClickListener(DriverCalledGoodsInfoHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApply(View v, final ShipperGoodsInfo goodsinfo)
	{
		// && short-circuits, so requireLoginCompany runs only once checkNetwork returns non-zero,
		// and checkUserInfoComplete runs only if requireLoginCompany returned false.
		// DriverCarAuthentication opens only when both AccountGuard calls return false.
		if (NetworkUtil.checkNetwork(activity) != 0
				&& !AccountGuard.requireLoginCompany(activity) && !AccountGuard.checkUserInfoComplete(activity))
		{
			Intent intent = new Intent();
			intent.setClass(activity, DriverCarAuthentication.class);
			activity.startActivity(intent);
		}
	}
}
