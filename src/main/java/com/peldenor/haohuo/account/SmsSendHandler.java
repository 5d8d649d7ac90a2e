/*
 * Reports the SMS code request only by toast. Success here means the HTTP call succeeded, since
 * the body is never read.
 */
package com.peldenor.haohuo.account;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class SmsSendHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ToastUtil.showNewLongToast("短信发送失败稍后重试");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ToastUtil.showNewLongToast("短信发送成功");
    }

}
