/*
 * Turns a deal-history reply into an event on the default EventBus. The event type depends on the
 * role given at construction: "carrier" parses the body into a CarrierCallHistoryEvent and
 * "shipper" into a ShipperCallHistoryEvent. The async HTTP client calls onSuccess or onFailure.
 * The failure path posts nothing, so subscribers get no event for a failed request.
 */
package com.peldenor.haohuo.account;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.bean.events.CarrierCallHistoryEvent;
import com.peldenor.haohuo.bean.events.ShipperCallHistoryEvent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

final class CounterpartyDealHistoryHandler extends AsyncHttpResponseHandler {
    /**
     * Compared case-sensitively, so any other text such as "Carrier" parses and posts nothing; a
     * null role throws on equals.
     */
    final String role;

    CounterpartyDealHistoryHandler(String role) {
        this.role = role;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (DealBiz.debug) {
            // The role prefix shows in the log which branch follows; the body is decoded with the
            // platform default charset, here and again when parsed.
            Logger.d(role+" \n" + new String(responseBody));
        }
        if (role.equals("carrier")) {
            final CarrierCallHistoryEvent callHistory =
                    JSON.parseObject(new String(responseBody),
                            CarrierCallHistoryEvent.class);
            EventBus.getDefault().post(callHistory);
        } else if (role.equals("shipper")) {
            final ShipperCallHistoryEvent callHistory =
                    JSON.parseObject(new String(responseBody),
                            ShipperCallHistoryEvent.class);
            EventBus.getDefault().post(callHistory);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
    }
}
