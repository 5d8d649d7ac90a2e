package com.peldenor.haohuo.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenor.haohuo.api.ApiHeaders;

import java.util.Map;

/**
 * A LeanCloud REST request whose reply is handed over as text.
 */
public class ApiStringRequest extends StringRequest {

	public ApiStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		return ApiHeaders.HEADERS;
	}
}
