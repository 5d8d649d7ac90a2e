/*
 * Success handler for a car-info offline request. It shows a short toast saying the order is now
 * offline and, when the activity's debug flag is set, logs the raw JSON response. Nothing else in
 * the activity changes.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class CarInfoOfflineResponseListener implements Response.Listener<JSONObject> {
    final CarInfoApplyForDealActivity activity;

    CarInfoOfflineResponseListener(CarInfoApplyForDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity.context, "此订单已下线", Toast.LENGTH_SHORT).show();
        if (CarInfoApplyForDealActivity.debug) {
            Log.e("GoodsInfoApplyForDealActivity", "==========on success response===>>>" + response.toString());
        }
    }
}
