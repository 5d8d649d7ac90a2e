/*
 * Volley GET that appends getParams() to the URL each time the URL is read and sends
 * ApiHeaders.HEADERS. It decodes the body with the charset named in the reply headers, or UTF-8 if
 * none is named, and maps the text with fastjson into clazz. A failure in decoding or mapping
 * becomes a ParseError for the error listener, while a mapped result reaches the listener on
 * delivery.
 */
package com.peldenor.haohuo.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.peldenor.haohuo.api.ApiHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A LeanCloud REST GET whose reply fastjson turns into T. getParams() go into the URL.
 */
public class JsonGetRequest<T> extends Request<T> {

	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public JsonGetRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder(super.getUrl());
		try {
			Map<String, String> params = getParams();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Uses '?' when the URL has none yet and '&' otherwise; for example params a=1
					// and b="x y" add ?a=1&b=x+y in the map's iteration order. Only values are
					// encoded, not keys.
					url.append(url.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		} catch (AuthFailureError | UnsupportedEncodingException e) {
			// The URL is then returned with just the parameters appended before the failure.
			e.printStackTrace();
		}
		return url.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		return ApiHeaders.HEADERS;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// Cache metadata comes from the reply headers, so Volley's cache follows what the
			// server sends.
			return Response.success(JSON.parseObject(body, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
