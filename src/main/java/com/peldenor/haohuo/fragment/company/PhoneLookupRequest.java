/*
 * A GET request to the LeanCloud users endpoint that filters users by phone number. getParams
 * wraps the number in a JSON object and sends its text as the single where parameter. How that
 * parameter is attached to the request is left to JsonGetRequest.
 */
package com.peldenor.haohuo.fragment.company;

import com.android.volley.Response;

import com.peldenor.haohuo.net.JsonGetRequest;
import com.peldenor.haohuo.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PhoneLookupRequest extends JsonGetRequest {
	final CompanySpecialCarMainActivity activity;
	final String phone;

	PhoneLookupRequest(CompanySpecialCarMainActivity activity, String url,
			Class clz, Response.Listener listener, Response.ErrorListener errorListener,
			String phone) {
		super(url, clz, listener, errorListener);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, Object> phoneMap = new HashMap<String, Object>();
		// url: where={"phone":"139"}
		phoneMap.put("phone", phone);
		JSONObject where = new JSONObject(phoneMap);
		return new RequestParams().add("where", where.toString());
	}
}
