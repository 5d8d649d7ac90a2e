/*
 * Handles the reply to a car-posting request by parsing the body into Results. Status "1" posts a
 * CarrierPostCarSuccessEvent on the default EventBus so subscribers can react to the new car. Any
 * other status shows an insert-failed toast, and a network failure shows a toast and logs.
 */
package com.peldenor.haohuo.account;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.bean.events.CarrierPostCarSuccessEvent;
import com.peldenor.haohuo.util.ToastUtil;

import org.apache.http.Header;

final class PostCarResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtil.showNewLongToast("onFailure");
        Logger.i("==============onFailure");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (CarrierCarBiz.debug) {
            Logger.w(new String(responseBody));
        }
        JSON.parse(new String(responseBody));
        Results results = JSON.parseObject(new String(responseBody), Results.class);
        if (results.getStatus().equals("1")) {
            // The success toast appears only when CarrierCarBiz.debug is set; otherwise the event
            // is the only outcome.
            if (CarrierCarBiz.debug) {
                ToastUtil.showNewLongToast("插入成功");
            }
            CarrierPostCarSuccessEvent postGoodsSuccessEvent = new CarrierPostCarSuccessEvent();
            EventBus.getDefault().post(postGoodsSuccessEvent);
        } else {
            ToastUtil.showNewLongToast("插入失败");
        }
    }
}
