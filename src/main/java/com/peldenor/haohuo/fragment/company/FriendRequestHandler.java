/*
 * Turns a phone-lookup message into a friendship request. Only messages whose what equals the
 * activity's phoneMessageWhat act, and they carry the driver's object id as a String.
 */
package com.peldenor.haohuo.fragment.company;

import android.os.Handler;
import android.os.Message;

class FriendRequestHandler extends Handler {
	final CompanySpecialCarMainActivity activity;

	FriendRequestHandler(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.phoneMessageWhat) {
			String objectId = (String) msg.obj;
			activity.requestFriendship(objectId);
		}
	}
}
