/*
 * Success handler for the company-applicant query of the goods deal screen. The results arrive
 * already parsed into CarInfoDealBill.DealBills. When the activity's debug flag is set, it logs
 * the whole response serialized back to JSON with fastjson.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

class CompanyApplicantQueryListener implements Response.Listener<CarInfoDealBill.DealBills> {
    final GoodsInfoApplyForDealActivity activity;

    CompanyApplicantQueryListener(GoodsInfoApplyForDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CarInfoDealBill.DealBills response) {
        if (GoodsInfoApplyForDealActivity.debug) {
            Log.e("GoodsInfoApplyForDealActivity", "=queryCompanyApplicant=success=>" + JSON.toJSONString(response));
        }
        if (response.getResults().size() > 0) {

        }
    }
}
