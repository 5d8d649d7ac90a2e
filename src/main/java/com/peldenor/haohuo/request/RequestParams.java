package com.peldenor.haohuo.request;

import java.util.HashMap;

/**
 * Query parameters of a Volley request, added in a chain.
 */
public class RequestParams extends HashMap<String, String> {

	public RequestParams add(String key, String value) {
		put(key, value);
		return this;
	}
}
