/*
 * Builds the Volley PUT request that writes companyInfo to the companyInfo record named by
 * objectId, and returns it without enqueueing it. Responses go to CompanyUpdateListener, which may
 * open the company main screen, and errors go to CompanyErrorListener.
 */
package com.peldenor.haohuo.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;

import org.json.JSONObject;

public class CompanyBiz {
	static final boolean debug = ClientApplication.debug;

	public static Request<?> updateCompanyInfo(
			BaseActivity activity,
			JSONObject companyInfo, String objectId) {

		final ApiJsonRequest apiJsonRequest = new ApiJsonRequest(Request.Method.PUT,
				"https://leancloud.cn/1.1/classes/companyInfo/" + objectId,
				companyInfo, new CompanyUpdateListener(activity), createErrorListener());

		return apiJsonRequest;
	}

	private static Response.ErrorListener createErrorListener() {
		return new CompanyErrorListener();
	}

}
