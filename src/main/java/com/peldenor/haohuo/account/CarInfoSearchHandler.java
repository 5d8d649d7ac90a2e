/*
 * Handles the car-search reply to GoodsApi.searchCarInfos. The body is parsed into EncodedData,
 * and its results string is decrypted with DesCipher. The plain text is spliced into a
 * {"results":...} wrapper, parsed as CarInfos and posted on the default EventBus. Debug builds log
 * each stage and toast on success, while failures always toast.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.CarrierCarInfo.CarInfos;
import com.peldenor.haohuo.bean.EncodedData;
import com.peldenor.haohuo.util.DesCipher;
import com.peldenor.haohuo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

final class CarInfoSearchHandler extends AsyncHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        ToastUtil.showNewLongToast(CarInfoSearchHandler.MESSAGE_SEND_FAIL);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (GoodsApi.debug) {

            Logger.e(new String(responseBody));
        }
        if (GoodsApi.debug) {

            ToastUtil.showNewLongToast(CarInfoSearchHandler.MESSAGE_SEND_SUCCESS);
        }
        final EncodedData encodedCarInfo =
                JSON.parseObject(new String(responseBody), EncodedData.class);
        // A body that parses to null posts nothing.
        if (encodedCarInfo != null) {
            if (GoodsApi.debug) {

                Logger.e(JSON.toJSONString(encodedCarInfo));
            }
            // The decrypted text is the replacement, so an array such as [{"a":1}] becomes
            // {"results":[{"a":1}]}. Question marks inside the decrypted text are left alone,
            // because only the skeleton is searched.
            String plainString =
                    CarInfoSearchHandler.JSON_SKELETON.replace(
                            CarInfoSearchHandler.PLACEHOLDER,
                            DesCipher.decrypt(encodedCarInfo.getResults()));
            if (GoodsApi.debug) {

                Logger.e(plainString);
            }

            final CarInfos myGoodsEvent =
                    JSON.parseObject(plainString, CarInfos.class);
            if (GoodsApi.debug) {

                Logger.i(JSON.toJSONString(myGoodsEvent));
            }
            EventBus.getDefault().post(myGoodsEvent);
        }

    }

    private static final String PLACEHOLDER = "?";

    private static final String MESSAGE_SEND_FAIL = "发送失败";

    private static final String MESSAGE_SEND_SUCCESS = "发送成功";

    private static final String JSON_SKELETON = "{\"results\":?}";
}
