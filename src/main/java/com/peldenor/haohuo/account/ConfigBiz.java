/*
 * Fires the two startup GETs through HttpClientUtil, the parameter config and the APK info, each
 * answered by its own handler. The debug flag, taken from ClientApplication.debug, gates their
 * logging.
 */
package com.peldenor.haohuo.account;

import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.HttpClientUtil;

public class ConfigBiz {
	static final boolean debug = ClientApplication.debug;

	public static void fetchConfigParams(){
		HttpClientUtil.get(ApiUrls.PARAM_CONFIG_TEST_URL, new ConfigResponseHandler());
	}

	public static void fetchApkInfo() {
		HttpClientUtil.get(ApiUrls.APK_INFO_URL, new ApkInfoResponseHandler());
	}
}
