/*
 * Each time the region popup closes, posts a Route event built from the current start and end
 * button texts, so subscribers get the route whether or not a city was changed.
 */
package com.peldenor.haohuo.fragment.driver;

import android.widget.Button;
import android.widget.PopupWindow.OnDismissListener;

import com.peldenor.haohuo.bean.events.Route;

class PopupDismissListener implements OnDismissListener {
	final DriverBrowseGoodsInfoMainFragment fragment;
	final Button startButton;
	final Button endButton;

	PopupDismissListener(DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment, Button startView, Button endView) {
		this.fragment = driverBrowseGoodsInfoMainFragment;
		startButton = startView;
		endButton = endView;

	}

	@Override
	public void onDismiss() {
		String start = (String) startButton.getText();
		String end = (String) endButton.getText();
		de.greenrobot.event.EventBus.getDefault().post(new Route(start, end));
	}

}
