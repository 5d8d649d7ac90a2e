/*
 * Stores the raw config-parameter body in PreferenceStore under app_param_config, then posts the
 * same text, still as a string, in a ConfigParamEvent. A failed request only shows a toast.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.ConfigParamEvent;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class ConfigResponseHandler extends AsyncHttpResponseHandler{

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		if(ConfigBiz.debug) Logger.w(new String(binaryData));
		// The value is stored before the event is posted, so a subscriber that rereads
		// app_param_config from the store already sees the new value.
		PreferenceStore.getInstance().put("app_param_config", new String(binaryData));
		ConfigParamEvent configParamEvent = new ConfigParamEvent();
		configParamEvent.setParams(new String(binaryData));
		EventBus.getDefault().post(configParamEvent);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showNewLongToast("配置信息请求失败");
	}

}
