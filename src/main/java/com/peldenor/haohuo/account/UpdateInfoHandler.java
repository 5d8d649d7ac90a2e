/*
 * Handles the reply to AccountService.sendUserUpdate. Status "1" posts UserUpdateInfoSuccessEvent,
 * shows a toast and refetches the profile, so the cached info JSON and the info events pick up the
 * change. Other statuses and network failures post no event.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class UpdateInfoHandler extends AsyncHttpResponseHandler {


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        ToastUtil.showNewLongToast("修改失败请重试");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Results results = JSON.parseObject(new String(responseBody), Results.class);
        if (results.getStatus().equals("1")) {
            UserUpdateInfoSuccessEvent successEvent = new UserUpdateInfoSuccessEvent();
            EventBus.getDefault().post(successEvent);
            ToastUtil.showNewLongToast("信息已修改");

            // The stored role, not the role in the update that just succeeded, decides which
            // profile is refetched. updateUserInfo sends two updates, so two successes refresh the
            // same stored role twice.
            PreferenceStore prefs = PreferenceStore.getInstance();
            String role = prefs.getString("role");
            String token = prefs.getString("sessionToken");
            AccountService.refreshUserInfo(role, token);

        }
    }


}
