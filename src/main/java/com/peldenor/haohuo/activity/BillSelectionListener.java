package com.peldenor.haohuo.activity;

import android.view.View;

import com.peldenor.haohuo.adapter.DealBillCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

class BillSelectionListener implements DealBillCheckCallback {
    final GoodsInfoApplyForDealActivityV2 activity;

    BillSelectionListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDealBillChecked(View v, GoodsInfoDealBill bill, int index, int selected) {
        activity.dealBill = bill;
        activity.selectedCount = index;
        activity.selectedIndex = selected;
    }
}
