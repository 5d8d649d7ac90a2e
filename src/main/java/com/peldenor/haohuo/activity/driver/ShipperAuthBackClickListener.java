/*
 * Click handler for ShipperAuthentication's right title-bar button. It shows a long toast and
 * closes the screen, and sends nothing to the server itself.
 */
package com.peldenor.haohuo.activity.driver;

import android.view.View;

import com.peldenor.haohuo.util.ToastUtil;

class ShipperAuthBackClickListener implements View.OnClickListener
{
	final ShipperAuthentication activity;

	ShipperAuthBackClickListener(ShipperAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ToastUtil.showLongToast("信息已修改");
		activity.finish();
	}
}
