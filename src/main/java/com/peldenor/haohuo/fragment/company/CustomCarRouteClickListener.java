/*
 * Resets the custom car screen's route filter: it sets the two button labels back to the start and
 * destination placeholders and posts a matching Route on the default EventBus, which
 * CompanyCarInfoFragment handles by refreshing.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;
import android.widget.Button;

import com.peldenor.haohuo.bean.events.Route;

import de.greenrobot.event.EventBus;

class CustomCarRouteClickListener implements View.OnClickListener {
	final CompanyCustomCarFragment fragment;
	final Button startButton;
	final Button endButton;

	CustomCarRouteClickListener(CompanyCustomCarFragment fragment, Button startButton, Button endButton) {
		this.fragment = fragment;
		this.startButton = startButton;
		this.endButton = endButton;
	}

	@Override
	public void onClick(View v) {
		// 重置地址
		startButton.setText("起始地");
		endButton.setText("目的地");
		EventBus.getDefault()
				.post(new Route("起始地", "目的地"));
	}
}
