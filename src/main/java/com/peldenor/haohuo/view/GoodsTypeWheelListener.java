/*
 * Keeps the activity's selected goods type in step with the wheel by reading the shared static
 * type array at the new index, so wheel rows must follow that array's order.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class GoodsTypeWheelListener implements OnWheelChangedListener {

    final GoodsTypeSelectActivity activity;

    GoodsTypeWheelListener(GoodsTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel abstractWheel, int oldValue, int newValue) {
        activity.selectedType = GoodsTypeSelectActivity.goodsTypes[newValue];
    }
}
