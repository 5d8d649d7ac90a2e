/*
 * Interprets the reply to GoodsApi.postGoods. The body is parsed into Results, and a status of "1"
 * posts an empty ShipperPostGoodsSuccessEvent on the default EventBus for subscribers to react to.
 * Any other status posts nothing and toasts only in debug builds, while a failed request always
 * toasts.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;
import com.peldenor.haohuo.bean.events.ShipperPostGoodsSuccessEvent;
import com.peldenor.haohuo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

final class PostGoodsResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        ToastUtil.showNewLongToast(PostGoodsResponseHandler.MESSAGE_SEND_FAIL);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (GoodsApi.debug) {

            Logger.e(new String(responseBody));
        }
        final Results queryResult =
                JSON.parseObject(new String(responseBody), Results.class);
        // Success depends only on the status text being exactly "1"; the HTTP status code is not
        // consulted.
        if (queryResult.getStatus().equals("1")) {
            if (GoodsApi.debug) {

                ToastUtil.showNewLongToast(PostGoodsResponseHandler.MESSAGE_INSERT_SUCCESS);
            }
            final ShipperPostGoodsSuccessEvent myGoodsEvent =
                    new ShipperPostGoodsSuccessEvent();
            EventBus.getDefault().post(myGoodsEvent);
        } else {
            if (GoodsApi.debug) {

                ToastUtil.showNewLongToast(PostGoodsResponseHandler.MESSAGE_INSERT_FAILED);
            }
        }
    }

    private static final String MESSAGE_SEND_FAIL = "发送失败";

    private static final String MESSAGE_INSERT_SUCCESS = "插入成功";

    private static final String MESSAGE_INSERT_FAILED = "插入失败";
}
