package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.b.a.b_2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class DealRequestHandler extends AsyncHttpResponseHandler{
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showLongToast2("稍后重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Results results = JSON.parseObject(new String(binaryData), Results.class);
		if(DealBiz.debug) b_2.c(new String(binaryData));
		if (results.getStatus().equals("1")) {
			if (DealBiz.debug)b_2.d("=============send request success=============");
			ToastUtil.showLongToast("申请已发送，请耐心等待对方确认");
		}
	}
}
