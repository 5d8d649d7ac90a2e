/*
 * Handles the reply to AccountService.logout. The LogoutEvent built there is posted only when the
 * server status is "1", so subscribers hear of the logout only after the server confirms it. A
 * network failure shows a retry toast and posts nothing.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.bean.events.LogoutEvent;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class LogoutHandler extends AsyncHttpResponseHandler {


    final LogoutEvent event;

    LogoutHandler(LogoutEvent event) {
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ToastUtil.showNewLongToast("发送失败稍后重试");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Results results = JSON.parseObject(new String(responseBody), Results.class);
        if (results.getStatus().equals("1")) {
            EventBus.getDefault().post(event);
        }
    }
}
