package com.peldenor.haohuo.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * URL-encodes a JSON object for a query value such as where=.
 */
public class JsonEncoder {

	public static String encode(JSONObject json) {
		try {
			return URLEncoder.encode(json.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
