/*
 * Reacts to a deal-bill checkbox change on the V2 goods deal screen by writing selection state
 * back into that activity's fields. The callback's index argument is stored in selectedCount. When
 * exactly one bill is checked, that bill becomes dealBill and its position in bills becomes
 * selectedIndex.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

import com.peldenor.haohuo.adapter.DealBillCheckCallback;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

import java.util.Set;

class BillSelectionListener implements DealBillCheckCallback {
    final GoodsInfoApplyForDealActivityV2 activity;

    BillSelectionListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDealBillChecked(View v, GoodsInfoDealBill bill, int index, int selected) {
        activity.selectedCount = index;
        // With one row checked, that row is the one agreed to, whichever box changed last.
        Set<GoodsInfoDealBill> checked = activity.adapter.getCheckedBills();
        // With zero checked rows or with more than one, dealBill and selectedIndex keep whatever
        // values they held before.
        if (checked.size() == 1) {
            activity.dealBill = checked.iterator().next();
            // indexOf matches with the bill's equals, so a checked bill that is not in bills
            // yields -1.
            activity.selectedIndex = activity.bills.indexOf(activity.dealBill);
        }
    }
}
