/*
 * Parses the upload-token reply into UpTokenEvent and posts it on the default EventBus only when
 * the token is non-null and non-empty. Failed requests and empty tokens post nothing, so a
 * subscriber waiting for the token gets no callback in those cases.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.UpTokenEvent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

final class UpTokenResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        final UpTokenEvent upToken =
                JSON.parseObject(new String(responseBody), UpTokenEvent.class);
        if (upToken.getToken() != null && !upToken.getToken().isEmpty()) {
            if (UpTokenApi.debug) {

                Logger.i("==get success ==");
            }
            EventBus.getDefault().post(upToken);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {

    }
}
