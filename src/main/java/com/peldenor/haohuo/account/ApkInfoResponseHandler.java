/*
 * Receives the APK-info response requested by ConfigBiz.fetchApkInfo, parses the body into an
 * ApkInfo bean and posts it on the default EventBus, so any subscriber registered for ApkInfo gets
 * it. A failed request only shows a long toast.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.ApkInfo;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class ApkInfoResponseHandler extends AsyncHttpResponseHandler{
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showNewLongToast("失败");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		if (ConfigBiz.debug) {
			Logger.w(new String(binaryData));
		}
		ApkInfo apkInfo = JSON.parseObject(new String(binaryData), ApkInfo.class);
		EventBus.getDefault().post(apkInfo);
	}

}
