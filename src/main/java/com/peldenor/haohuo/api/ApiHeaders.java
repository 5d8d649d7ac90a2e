package com.peldenor.haohuo.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The LeanCloud REST headers that the Volley requests send.
 */
public class ApiHeaders {

	public static Map<String, String> HEADERS = new HashMap<String, String>();

	static {
		HEADERS.put("X-AVOSCloud-Application-Id", "YOUR_AVOS_APP_ID");
		HEADERS.put("X-AVOSCloud-Application-Key", "YOUR_AVOS_APP_KEY");
	}
}
