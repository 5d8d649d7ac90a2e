package com.peldenor.haohuo.fragment.company;

import android.util.Log;

import com.android.volley.Response;

/**
 * Only logs the reply in debug builds. onResponse casts to String, so the request must deliver a
 * string body.
 */
class FriendshipResponseListener implements Response.Listener {
	final CompanySpecialCarMainActivity activity;

	FriendshipResponseListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	public void handleFriendshipResponse(String result) {
		if (CompanySpecialCarMainActivity.DEBUG13) {
			Log.e("CompanySpecialCarMainActivity", "==========>>> add friend ship<<<<======"
					+ result);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleFriendshipResponse((String) response);
	}
}
