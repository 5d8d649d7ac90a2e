/*
 * Click handler that closes the goods-info deal application screen by finishing the activity
 * passed to its constructor, whichever view was clicked.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

class GoodsApplyCloseListener implements View.OnClickListener {
    final GoodsInfoApplyForDealActivity activity;

    GoodsApplyCloseListener(GoodsInfoApplyForDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
