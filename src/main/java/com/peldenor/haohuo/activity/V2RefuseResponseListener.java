/*
 * Success handler for a V2 goods refuse request. It shows a short toast saying the order was
 * refused and, when the activity's DEBUG flag is set, logs the raw JSON response. No other
 * activity state is touched.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class V2RefuseResponseListener implements Response.Listener<JSONObject> {
    final GoodsInfoApplyForDealActivityV2 activity;

    V2RefuseResponseListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity.context, "此订单已处理 refused", Toast.LENGTH_SHORT).show();
        if (GoodsInfoApplyForDealActivityV2.DEBUG) {
            Log.e("GoodsInfoApplyForDealActivityV2", "==========on success response===>>>" + response.toString());
        }
    }
}
