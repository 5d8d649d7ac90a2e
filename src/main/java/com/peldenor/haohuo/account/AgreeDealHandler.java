/*
 * Handles the server reply to the agree-deal POST sent by DealBiz.agreeDeal. A failed request is
 * ignored, and a successful body is parsed into Results, which only leads to a debug log when its
 * status equals "1". Neither case shows a toast or posts an event.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;

import org.apache.http.Header;

final class AgreeDealHandler extends AsyncHttpResponseHandler{
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		if (DealBiz.debug) Logger.i("======agree deal method ===========" + new String(binaryData));
		Results results = JSON.parseObject(new String(binaryData), Results.class);
		if (results.getStatus().equals("1")) {
			if (DealBiz.debug)Logger.i("==================成交已\u3000达成协议========================");
		}
	}
}
