/*
 * Receives the string reply to the friendship POST built in requestFriendship and passes it to a
 * method that logs it under the activity's tag.
 */
package com.peldenor.haohuo.fragment.company;

import android.util.Log;

import com.android.volley.Response;

/**
 * Only logs the reply in debug builds.
 */
class FriendshipResponseListener implements Response.Listener<String> {
	final CompanySpecialCarMainActivity activity;

	FriendshipResponseListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	public void handleFriendshipResponse(String result) {
		if (CompanySpecialCarMainActivity.DEBUG) {
			Log.e("CompanySpecialCarMainActivity", "==========>>> add friend ship<<<<======"
					+ result);
		}
	}

	@Override
	public void onResponse(String response) {
		handleFriendshipResponse(response);
	}
}
