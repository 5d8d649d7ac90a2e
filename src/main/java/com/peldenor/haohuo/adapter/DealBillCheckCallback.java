/*
 * Callback told of a change to a bill's box, with the new selected count and the row.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

public interface DealBillCheckCallback {
	public void onDealBillChecked(View v, GoodsInfoDealBill bill, int selectedCount, int position);
}
