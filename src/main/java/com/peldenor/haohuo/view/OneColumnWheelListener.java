/*
 * Mirrors the wheel position into the activity's selected item by indexing its column list, whose
 * entries must be strings in the same order as the wheel rows.
 */
package com.peldenor.haohuo.view;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class OneColumnWheelListener implements OnWheelChangedListener {

    final OneColumnSelectActivity activity;

    OneColumnWheelListener(OneColumnSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel abstractWheel, int oldValue, int newValue) {
        activity.selectedItem = (String) activity.columnItems.get(newValue);
    }
}
