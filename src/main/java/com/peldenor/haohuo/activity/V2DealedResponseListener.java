/*
 * Success handler for a V2 goods deal request. It shows a short toast saying the order was handled
 * and logs the response when DEBUG is on. It then sends, through the activity, a second request
 * that was handed to it at construction.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

class V2DealedResponseListener implements Response.Listener<JSONObject> {
    final GoodsInfoApplyForDealActivityV2 activity;
    final Request request;

    V2DealedResponseListener(GoodsInfoApplyForDealActivityV2 activity, Request request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity.context, "此订单已处理 dealed", Toast.LENGTH_SHORT).show();
        if (GoodsInfoApplyForDealActivityV2.DEBUG) {
            Log.e("GoodsInfoApplyForDealActivityV2", "==========on success response===>>>" + response.toString());
        }
        // The follow-up request leaves from here only after the first call succeeds, so the two
        // run strictly one after the other.
        activity.executeRequest(request);
    }
}
