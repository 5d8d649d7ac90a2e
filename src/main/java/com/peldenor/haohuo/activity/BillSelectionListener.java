package com.peldenor.haohuo.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.peldenor.haohuo.adapter.DealBillCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

import java.util.TreeMap;

class BillSelectionListener implements DealBillCheckCallback {
    final GoodsInfoApplyForDealActivityV2 activity;

    BillSelectionListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    /** The rows checked now, by position. */
    final TreeMap<Integer, GoodsInfoDealBill> checked = new TreeMap<Integer, GoodsInfoDealBill>();

    @Override
    public void onDealBillChecked(View v, GoodsInfoDealBill bill, int index, int selected) {
        if (((CompoundButton) v).isChecked())
            checked.put(selected, bill);
        else
            checked.remove(selected);
        activity.selectedCount = index;
        // With one row checked, that row is the one agreed to, whichever box changed last.
        if (checked.size() == 1) {
            activity.selectedIndex = checked.firstKey();
            activity.dealBill = checked.get(activity.selectedIndex);
        }
    }
}
