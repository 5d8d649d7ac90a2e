/*
 * Receives the reply to the user query by phone number. When at least one user matches, it posts
 * the first match's object id to the activity's handler, which then requests the friendship. A
 * missing or empty result list ends the flow silently.
 */
package com.peldenor.haohuo.fragment.company;

import android.os.Message;

import com.android.volley.Response;
import com.peldenor.haohuo.type.kuaihuo.Driver;

class DriverLookupListener implements Response.Listener {
	final CompanySpecialCarMainActivity activity;

	DriverLookupListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	public void handleDriverLookup(Driver.Drivers drivers) {
		// 没有找到该手机号对应的司机
		if (drivers.getResults() == null || drivers.getResults().isEmpty()) {
			return;
		}
		Driver driver = drivers.getResults().get(0);
		String objectId = driver.getObjectId();
		Message message = new Message();
		message.what = activity.phoneMessageWhat;
		message.obj = objectId;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onResponse(Object response) {
		handleDriverLookup((Driver.Drivers) response);
	}
}
