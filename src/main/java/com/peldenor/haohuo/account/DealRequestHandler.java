/*
 * Handles the reply to DealBiz.requestDeal. When the Results status is "1", a toast tells the user
 * the request was sent and awaits the other side's confirmation. Other statuses do nothing, and a
 * failed request shows a retry-later toast.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class DealRequestHandler extends AsyncHttpResponseHandler{
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showNewLongToast("稍后重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Results results = JSON.parseObject(new String(binaryData), Results.class);
		if(DealBiz.debug) Logger.i(new String(binaryData));
		if (results.getStatus().equals("1")) {
			if (DealBiz.debug)Logger.v("=============send request success=============");
			ToastUtil.showLongToast("申请已发送，请耐心等待对方确认");
		}
	}
}
