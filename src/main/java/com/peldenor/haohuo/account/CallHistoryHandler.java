/*
 * Turns a call-history HTTP response into an event for the role given at construction. For
 * "shipper" the JSON body is parsed into ShipperCallHistoryEvent, and for "carrier" into
 * CarrierCallHistoryEvent; the result is posted on the default EventBus for subscribers. Any other
 * role posts nothing, and a failed request only shows a long toast.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.CarrierCallHistoryEvent;
import com.peldenor.haohuo.bean.events.ShipperCallHistoryEvent;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class CallHistoryHandler extends AsyncHttpResponseHandler{
	final String role;
	
	CallHistoryHandler(String role){
		this.role = role;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		ToastUtil.showNewLongToast("获取信息失败稍后重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		// Logged only when DealBiz.debug is on; here and below the body is decoded with the
		// platform default charset.
		if (DealBiz.debug)Logger.i("====onsuccess"+new String(binaryData));
		if (role.equals("shipper")) {
			final ShipperCallHistoryEvent  shipperHistoryEvent =
					JSON.parseObject(new String(binaryData),
							ShipperCallHistoryEvent.class);
			EventBus.getDefault().post(shipperHistoryEvent);
		} else if(role.equals("carrier")){
			final CarrierCallHistoryEvent carrierCallHistoryEvent =
					JSON.parseObject(new String(binaryData),
							CarrierCallHistoryEvent.class);
			EventBus.getDefault().post(carrierCallHistoryEvent);
		}
	}
}
