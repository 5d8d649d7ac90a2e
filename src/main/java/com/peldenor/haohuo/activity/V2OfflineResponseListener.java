/*
 * Success handler for a V2 goods offline request. It shows a short toast saying the order is now
 * offline and, when the activity's DEBUG flag is set, logs the raw JSON response. Nothing else in
 * the activity changes.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class V2OfflineResponseListener implements Response.Listener<JSONObject> {
    final GoodsInfoApplyForDealActivityV2 activity;

    V2OfflineResponseListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity.context, "此订单已下线", Toast.LENGTH_SHORT).show();
        if (GoodsInfoApplyForDealActivityV2.DEBUG) {
            Log.e("GoodsInfoApplyForDealActivityV2", "==========on success response===>>>" + response.toString());
        }
    }
}
