/*
 * Click handler that closes the car-info deal application screen by finishing the activity passed
 * to its constructor, whichever view was clicked.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

class ApplyForDealCloseListener implements View.OnClickListener {
    final CarInfoApplyForDealActivity activity;

    ApplyForDealCloseListener(CarInfoApplyForDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
