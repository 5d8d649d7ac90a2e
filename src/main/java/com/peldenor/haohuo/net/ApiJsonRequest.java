package com.peldenor.haohuo.net;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldenor.haohuo.api.ApiHeaders;

import java.util.Map;

import org.json.JSONObject;

/**
 * A LeanCloud REST request with a JSON body and a JSON object reply.
 */
public class ApiJsonRequest extends JsonObjectRequest {

	public ApiJsonRequest(int method, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		return ApiHeaders.HEADERS;
	}
}
