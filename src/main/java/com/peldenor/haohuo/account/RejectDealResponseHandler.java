/*
 * Handles the reply to a reject-deal request by parsing it into Results. With DealBiz.debug on, it
 * logs the body and, when status is "1", a marker line. It posts no event and ignores failures, so
 * callers get no signal of the outcome.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.Results;

import org.apache.http.Header;

final class RejectDealResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (DealBiz.debug) {
            Logger.i("======reject deal method ===========>>>>"
                    + new String(responseBody));
        }
        final Results queryResult =
                JSON.parseObject(new String(responseBody), Results.class);
        if (queryResult.getStatus().equals("1")) {
            if (DealBiz.debug) {
                Logger.i("=====================");

            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {

    }
}
