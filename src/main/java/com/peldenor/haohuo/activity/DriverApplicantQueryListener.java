/*
 * Success handler for the driver-applicant query of the V2 goods deal screen. Parsed deal bills
 * are appended to the activity's bills list, and its adapter is then told the data changed. Debug
 * logging traces each step.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

class DriverApplicantQueryListener implements Response.Listener<GoodsInfoDealBill.DealBills> {
    final GoodsInfoApplyForDealActivityV2 activity;

    DriverApplicantQueryListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GoodsInfoDealBill.DealBills response) {
        if (GoodsInfoApplyForDealActivityV2.DEBUG) {
            Log.e("GoodsInfoApplyForDealActivityV2",
                    "=queryDriverApplicant=success=>" + JSON.toJSONString(response));
        }
        // An empty result list leaves bills and the adapter untouched. getResults must return a
        // list, not null, for this check to run.
        if (response.getResults().size() > 0) {
            if (GoodsInfoApplyForDealActivityV2.DEBUG) {
                Log.e("GoodsInfoApplyForDealActivityV2",
                        "=query=success= results size >0 >" + JSON.toJSONString(response));
            }
            // Results are appended after whatever bills already holds; the list is not replaced.
            activity.bills.addAll(response.getResults());
            if (GoodsInfoApplyForDealActivityV2.DEBUG) {
                Log.e("GoodsInfoApplyForDealActivityV2",
                        "========>>> carinfo s ====>>" + activity.bills.get(0).toJson());
            }
            // Notifying only after addAll lets the adapter's view pick up the new rows in one
            // pass.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
