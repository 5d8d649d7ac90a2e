package com.peldenor.haohuo.api;

/**
 * The app's own API. The *_URL are paths on BASE_URL, which HttpClientUtil joins when it sends,
 * so a later BASE_URL assignment (Welcome makes one) is seen. With the system property
 * haohuo.server set, every host the code names is replaced by that server.
 */
public class ApiUrls {

	static final String API_HOST = "https://api.freight.example";
	static final String[] HOSTS = { API_HOST, "https://leancloud.cn", "http://files.example", "http://www.haulage.example" };

	public static String BASE_URL = System.getProperty("haohuo.server", API_HOST);

	public static final String SMS_CODE_URL = "/user/sms_code";
	public static final String REGISTER_URL = "/user/register";
	public static final String LOGIN_URL = "/user/login";
	public static final String UPDATE_URL = "/user/update";
	public static final String LOGOUT_URL = "/user/logout";
	public static final String REPORT_URL = "/user/report";
	public static final String POST_GOODS_URL = "/goods/post";
	public static final String SEARCH_GOODS_URL = "/goods/search";
	public static final String POST_GOODS_HISTORY_ALT_URL = "/goods/history";
	public static final String POST_CAR_URL = "/car/post";
	public static final String SEARCH_CARS_URL = "/car/search";
	public static final String POST_CAR_HISTORY_URL = "/car/history";
	public static final String CALL_URL = "/deal/call";
	public static final String CALL_HISTORY_URL = "/deal/call_history";
	public static final String REQUEST_DEAL_URL = "/deal/request";
	public static final String GET_REQUEST_DEAL_URL = "/deal/pending";
	public static final String AGREE_DEAL_URL = "/deal/agree";
	public static final String REJECT_DEAL_URL = "/deal/reject";
	public static final String DEAL_HISTORY_SPONSER_URL = "/deal/history/sponser";
	public static final String DEAL_HISTORY_COUNTERPARTY_URL = "/deal/history/counterparty";
	public static final String PARAM_CONFIG_TEST_URL = "/config/params";
	public static final String APK_INFO_URL = "/config/apk_info";
	public static final String UPTOKEN_URL = "/file/uptoken";

	/** The full URL of a path on BASE_URL, or on haohuo.server when that is set. */
	public static String url(String path) {
		return System.getProperty("haohuo.server", BASE_URL) + path;
	}

	/** Puts haohuo.server, when set, in place of a host the code names. */
	public static String rewrite(String url) {
		String server = System.getProperty("haohuo.server");
		if (server == null) {
			return url;
		}
		for (String host : HOSTS) {
			if (url.startsWith(host)) {
				return server + url.substring(host.length());
			}
		}
		return url;
	}
}
