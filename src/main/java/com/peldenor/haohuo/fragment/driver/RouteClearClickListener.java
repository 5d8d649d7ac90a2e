/*
 * Resets the route buttons to their 起始地 and 目的地 labels and posts a Route with those same strings.
 * Subscribers receive the cleared route in the same form that PopupDismissListener sends once the
 * buttons hold these labels.
 */
package com.peldenor.haohuo.fragment.driver;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.peldenor.haohuo.bean.events.Route;

class RouteClearClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;
	final Button startButton;
	final Button endButton;

	RouteClearClickListener(
			DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment,
			Button startView, Button endView) {
		this.fragment = driverBrowseGoodsInfoMainFragment;
		startButton = startView;
		endButton = endView;

	}

	@Override
	public void onClick(View v) {
		this.startButton.setText("起始地");
		endButton.setText("目的地");
		de.greenrobot.event.EventBus.getDefault().post(new Route("起始地", "目的地"));
	}

}
