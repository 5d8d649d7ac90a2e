/*
 * Handles the reply to the apply-deal POST made by DealBiz.applyDeal. The body is parsed into a
 * CalledResultsEvent. Only when it carries both party ids and a non-empty _id is a confirmation
 * toast shown and the event posted on the default EventBus. A failed request shows a send-failed
 * toast.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.CalledResultsEvent;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class CalledResultsHandler extends AsyncHttpResponseHandler{
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showNewLongToast("申请成交发送失败");			
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		if (DealBiz.debug) Logger.i(new String(binaryData));
		final CalledResultsEvent calledResultsEvent = 
				JSON.parseObject(new String(binaryData), CalledResultsEvent.class);
		// A reply lacking any of these fields is dropped with no toast and no event.
		if (calledResultsEvent != null &&
				calledResultsEvent.getCounterparty_id() != null &&
				calledResultsEvent.getSponser_id() != null &&
				!calledResultsEvent.get_id().isEmpty()) {
			ToastUtil.showNewLongToast("申请成交已发送");
			if (DealBiz.debug) Logger.v(" send request success");
			EventBus.getDefault().post(calledResultsEvent);
		}
	}
}
