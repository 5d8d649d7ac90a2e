/*
 * Builds the Volley request that fetches the server's ApkVersion records and returns it without
 * adding it to a queue; the caller must enqueue it. Success goes to ApkVersionListener, which
 * compares against the given version code, and errors go to CommonErrorListener.
 */
package com.peldenor.haohuo.account;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;

import java.util.Map;

import org.json.JSONObject;

public class CommonBiz {
	/**
	 * Logging switch shared by ApkVersionListener and CommonErrorListener, taken from
	 * ClientApplication.verbose.
	 */
	static final boolean debug = ClientApplication.verbose;

	public static Request<?> checkServerApkVersion(
			BaseActivity activity,
			Map<String, ?> params,
			int currentVersionCode) {

		JSONObject jsonObject = new JSONObject(params);
		if (debug)
			Log.e("CommonBiz", "========checkServerApkVersion==>>>");

		ApiJsonRequest apiJsonRequest = new ApiJsonRequest(Request.Method.GET,
				"https://leancloud.cn/1.1/classes/ApkVersion",
				jsonObject, new ApkVersionListener(currentVersionCode, activity),
				createErrorListener());
		return apiJsonRequest;
	}

	private static Response.ErrorListener createErrorListener() {
		return new CommonErrorListener();
	}

}
