/*
 * Volley success listener for the version check built by CommonBiz.checkServerApkVersion. It reads
 * the first entry of the response's "results" array and extracts versionCode, url and md5. When
 * the server version is higher than the installed one, it hands url and md5 to an ApkUpdater
 * prompt. The installed version code and the activity used for the prompt are fixed at
 * construction.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ApkVersionListener implements Listener<JSONObject> {
	final int currentVersionCode;
	final BaseActivity activity;

	ApkVersionListener(int currentVersionCode, BaseActivity activity) {
		this.currentVersionCode = currentVersionCode;
		this.activity = activity;
	}

	public void handleVersionResponse(JSONObject response) {

		if (CommonBiz.debug) Logger.v("CommonBiz", JSON.toJSONString(response));

		JSONObject newestApkInfo = null;
		int newVersionCode = 0;
		String newApkUrl = "";
		String newApkMD5 = "";
		try {
			newestApkInfo = response.getJSONArray("results").getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing "results" key or an empty array throws inside the try and leaves this null, so
		// no update is offered.
		if (newestApkInfo == null) {
			return;
		}

		try {
			newVersionCode = Integer.valueOf(newestApkInfo.getString("versionCode"));
			newApkUrl = newestApkInfo.getString("url");
			newApkMD5 = newestApkInfo.getString("md5");
			
			if(CommonBiz.debug) Logger.e("CommonBiz", 
					"====newVersionCode==>>"+newVersionCode+
					"==newApkUrl==>>"+newApkUrl+
					"==newApkMD5==>"+newApkMD5);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If versionCode could not be read it stays 0, so no prompt appears for an installed code
		// of 0 or more; for example, server 12 against installed 11 prompts.
		if (newVersionCode > currentVersionCode) {
			ApkUpdater apkUpdater = new ApkUpdater(activity, newApkUrl, newApkMD5);
			apkUpdater.promptUpdate();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleVersionResponse(response);
	}
}
