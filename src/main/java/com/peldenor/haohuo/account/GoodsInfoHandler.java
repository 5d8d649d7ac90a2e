/*
 * Decodes the reply to GoodsApi.queryGoodsInfo the same way as the car search. EncodedData is
 * parsed and its results are decrypted with DesCipher. The text is wrapped as {"results":...},
 * parsed into GoodsInfos and posted on the default EventBus. Toasts appear only in debug builds,
 * so outside them a failure is silent.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.EncodedData;
import com.peldenor.haohuo.bean.ShipperGoodsInfo.GoodsInfos;
import com.peldenor.haohuo.util.DesCipher;
import com.peldenor.haohuo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

final class GoodsInfoHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (GoodsApi.debug) {

            ToastUtil.showNewLongToast(GoodsInfoHandler.MESSAGE_QUERY_SUCCESS);
        }
        final EncodedData encodedGoodsHistory =
                JSON.parseObject(new String(responseBody), EncodedData.class);
        if (GoodsApi.debug) {

            Logger.e(JSON.toJSONString(encodedGoodsHistory));
        }
        // Unlike CarInfoSearchHandler there is no null check, so a body that parses to null throws
        // a NullPointerException at getResults.
        final String plainString =
                GoodsInfoHandler.JSON_SKELETON.replace(
                        GoodsInfoHandler.PLACEHOLDER,
                        DesCipher.decrypt(encodedGoodsHistory.getResults()));
        if (GoodsApi.debug) {

            Logger.e(plainString);
        }
        final GoodsInfos myGoodsEvent =
                JSON.parseObject(plainString, GoodsInfos.class);
        if (GoodsApi.debug) {

            Logger.i(JSON.toJSONString(myGoodsEvent));
        }
        EventBus.getDefault().post(myGoodsEvent);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        if (GoodsApi.debug) {

            ToastUtil.showNewLongToast(GoodsInfoHandler.MESSAGE_FAIL);
        }

    }

    private static final String PLACEHOLDER = "?";

    private static final String JSON_SKELETON = "{\"results\":?}";

    private static final String MESSAGE_QUERY_SUCCESS = "查询成功";

    private static final String MESSAGE_FAIL = "onFailure";
}
