/*
 * Handles the pending-request list fetched by DealBiz.loadRequestDeals. The role given at
 * construction, which is the user's own role, picks the bean the body is parsed into:
 * CarrierGetRequestDealEvent for a carrier and ShipperGetRequestDealEvent for a shipper. Only a
 * non-empty result list is posted on the default EventBus. Failures are silent.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.CarrierGetRequestDealEvent;
import com.peldenor.haohuo.bean.events.ShipperGetRequestDealEvent;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class RequestDealHandler extends AsyncHttpResponseHandler{
	final String role;
	
	RequestDealHandler(String role) {
		this.role = role;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		final String jsonString = new String(binaryData);
		if (DealBiz.debug) {
			Logger.i(jsonString + jsonString.length());
		}
		
		//如果用户没有申请列表
		if (jsonString.length() == 2) {
			ToastUtil.showNewLongToast("服务器出了小差");
			return;	
		}
		
		//对方请的司机列表
		if (role.equals("carrier")) {
			final CarrierGetRequestDealEvent carrierGetRequestDealEvent = JSON.parseObject(new String(binaryData), CarrierGetRequestDealEvent.class);
			if (carrierGetRequestDealEvent != null) {
				if (DealBiz.debug) {
					Logger.i("=================================" + JSON.toJSONString(carrierGetRequestDealEvent).length());
				}
				if (DealBiz.debug) Logger.w(JSON.toJSONString(carrierGetRequestDealEvent));
				//表明该发送对象在并发起过请求或已成交
				if (carrierGetRequestDealEvent.getResults().size() >= 1) {
					EventBus.getDefault().post(carrierGetRequestDealEvent);
				}
			}
		//对方请的货源列表
		} else if (role.equals("shipper")) {
			final ShipperGetRequestDealEvent shipperGetRequestDealEvent = JSON.parseObject(new String(binaryData), ShipperGetRequestDealEvent.class);
			if (shipperGetRequestDealEvent != null) {
				if (DealBiz.debug) {
					Logger.i("=================================");
				}
				if (DealBiz.debug) Logger.w(JSON.toJSONString(shipperGetRequestDealEvent));
				if (shipperGetRequestDealEvent.getResults().size() >= 1) {
					EventBus.getDefault().post(shipperGetRequestDealEvent);
				}
			}
		}
	
	}
}
