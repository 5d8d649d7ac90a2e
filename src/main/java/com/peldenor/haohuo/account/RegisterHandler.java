/*
 * Handles the reply to AccountService.verifyAndRegister. A reply that carries a sessionToken
 * counts as success: the RegisterResults object is posted to EventBus and saved through
 * AccountService.saveRegisterResults. A reply without one is reported as a wrong code.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.RegisterResults;
import com.peldenor.haohuo.util.ToastUtil;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class RegisterHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ToastUtil.showNewLongToast("注册失败稍候重试");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegisterResults registerResults = JSON.parseObject(new String(responseBody),
                RegisterResults.class);
        if (registerResults != null && registerResults.getSessionToken() != null) {
            ToastUtil.showNewLongToast("注册成功");
            if (AccountService.DEBUG) {
                Logger.e(new String(responseBody));
            }
            // The event is posted before the results are saved, so a subscriber that reads
            // preferences or ClientApplication ids during delivery may still see the previous
            // values.
            EventBus.getDefault().post(registerResults);
            AccountService.saveRegisterResults(registerResults);

        } else {
            ToastUtil.showNewLongToast("验证码错误请重试");
        }

    }

}
