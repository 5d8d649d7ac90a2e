/*
 * Handles the goods search reply. It parses an EncodedData wrapper and decrypts its results field
 * with DesCipher. The decrypted array is wrapped as {"results":...} so fastjson can map it to
 * ShipperGoodsInfo.GoodsInfos, and that object is posted to EventBus. A failure only toasts, and
 * only in debug builds, so subscribers get no event when the request fails.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.EncodedData;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.util.DesCipher;
import com.peldenor.haohuo.util.ToastUtil;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class GoodsQueryHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        if (GoodsQuery.DEBUG) {
            ToastUtil.showNewLongToast("onFailure");
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (GoodsQuery.DEBUG) {
            Logger.e(new String(responseBody));
        }
        if (GoodsQuery.DEBUG) {
            ToastUtil.showNewLongToast("查询成功");
        }

        EncodedData encodedData = JSON.parseObject(new String(responseBody), EncodedData.class);

        if (GoodsQuery.DEBUG) {
            Logger.e(JSON.toJSONString(encodedData));
        }

        // the results field arrives encrypted and is decrypted into a JSON array
        String results = "{\"results\":?}";
        results = results.replace("?", DesCipher.decrypt(encodedData.getResults()));
        if (GoodsQuery.DEBUG) {
            Logger.e(results);
        }
        ShipperGoodsInfo.GoodsInfos goodsInfos = JSON.parseObject(results, ShipperGoodsInfo.GoodsInfos.class);

        if (GoodsQuery.DEBUG) {
            Logger.d(JSON.toJSONString(goodsInfos));
        }
        EventBus.getDefault().post(goodsInfos);
    }

}
