/*
 * Volley response listener that adds queried car deal bills to CarInfoApplyForDealActivity's list
 * and refreshes its adapter. onResponse casts the raw response and hands it to handleBills.
 * handleBills writes straight into the activity's bills and dealAdapter fields.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

class CarInfoDealsListener implements Listener{

	final CarInfoApplyForDealActivity activity;
	
	CarInfoDealsListener(CarInfoApplyForDealActivity activity){
		this.activity = activity;
	}
	
	
	public void handleBills(CarInfoDealBill.DealBills  bills){
		if(CarInfoApplyForDealActivity.DEBUG){
			Log.e("GoodsInfoApplyForDealActivity", "=queryCompanyApplicant=success=>"+JSON.toJSONString( bills));
		}
		
		// An empty result changes nothing. Each non-empty response is appended rather than
		// replacing the list, so a repeated response adds its rows again.
		if(bills.getResults().size() > 0){
			if(CarInfoApplyForDealActivity.DEBUG){
				Log.e("GoodsInfoApplyForDealActivity", "=queryCompanyApplicant=success= results size >0 >"+JSON.toJSONString( bills));
			}
			activity.bills.addAll(bills.getResults());
			if(CarInfoApplyForDealActivity.DEBUG){
				Log.e("GoodsInfoApplyForDealActivity", "========>>> carinfo s ====>>"+activity.bills.get(0).toJson());
			}
			activity.dealAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onResponse(Object response) {
		// The listener is raw, so a response of any other type throws ClassCastException here.
		handleBills((CarInfoDealBill.DealBills )response);
	}

}
