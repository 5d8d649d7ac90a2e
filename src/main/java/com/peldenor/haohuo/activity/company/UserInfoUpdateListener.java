/*
 * Handles the response to a user info save. It stores the returned objectId as user_info_id in the
 * login preferences, then sends a follow-up update request carrying that id through the
 * CompanyAuthentication activity.
 */
package com.peldenor.haohuo.activity.company;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.peldenor.haohuo.account.AccountGuard;
import com.peldenor.haohuo.app.ClientApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoUpdateListener implements Response.Listener {

	SharedPreferences prefs;

	final CompanyAuthentication activity;

	UserInfoUpdateListener(CompanyAuthentication activity) {
		this.activity = activity;
		prefs = ClientApplication.getInstance().getLoginPrefs();

	}

	@Override
	public void onResponse(Object response) {
		// The listener type is raw, so the response is cast here and must be a JSONObject.
		onUserInfoUpdated((JSONObject)response);
	}
	
	public void onUserInfoUpdated(JSONObject response) {
		// The toast is shown before the response is read, so it appears even when objectId is
		// missing.
		Toast.makeText(activity, "车况已更新!", Toast.LENGTH_SHORT).show();

		if (CompanyAuthentication.DEBUG_LOG_ENABLED) {
			Log.e("CompanyAuthentication",
					"on success user info object id==>>>" + response.toString());
		}

		JSONObject object = response;

		try {
			// A missing objectId throws here, so neither the preference nor the follow-up request
			// is written.
			prefs.edit()
					.putString("user_info_id", object.getString("objectId"))
					.apply();
			Map<String, String> data = new HashMap<String, String>();

			data.put("user_info_id", object.getString("objectId"));
			activity.executeRequest(AccountGuard.createUpdateRequest(
					activity, data));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
