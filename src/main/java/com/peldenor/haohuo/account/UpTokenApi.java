/*
 * Fetches an upload token with a GET request; UpTokenResponseHandler posts the result on EventBus,
 * so callers must subscribe to receive it.
 */
package com.peldenor.haohuo.account;

import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.HttpClientUtil;

public class UpTokenApi {
    static final boolean debug = ClientApplication.debug;

    public static void requestUpToken() {
        HttpClientUtil.get(ApiUrls.UPTOKEN_URL, new UpTokenResponseHandler());
    }
}
