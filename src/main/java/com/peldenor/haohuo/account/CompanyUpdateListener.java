/*
 * Reacts to a successful company update by showing a short toast and then checking the
 * login-preferences flag is_first_edit_personal_info. On the first edit it flips the flag and
 * starts CompanyMainActivity from the stored activity. Later edits leave the user on the current
 * screen.
 */
package com.peldenor.haohuo.account;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.peldenor.haohuo.CompanyMainActivity;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;

import org.json.JSONObject;

final class CompanyUpdateListener implements Listener<JSONObject> {

	final BaseActivity activity;

	CompanyUpdateListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleUpdateResponse(JSONObject response) {
		Toast.makeText(activity, "用户已更新!", Toast.LENGTH_SHORT).show();

		if (CompanyBiz.debug)
			Log.e("CompanyBiz", "==========on success response===>>>" + response.toString());
		final String is_first_edit_personal_info = ClientApplication.getInstance()
				.getLoginPrefs().getString("is_first_edit_personal_info", "");
		//第一次编辑后标记为已编辑并进入主界面
		if (is_first_edit_personal_info.equals("isFirstEdit")) {
			ClientApplication.getInstance().getLoginPrefs()
					.edit().putString("is_first_edit_personal_info", "notFirstEdit").apply();
			Intent intent = new Intent();
			intent.setClass(activity, CompanyMainActivity.class);
			activity.startActivity(intent);
		} else if (is_first_edit_personal_info.equals("notFirstEdit")) {
		}

	}

	@Override
	public void onResponse(JSONObject response) {
		handleUpdateResponse(response);
	}
}
