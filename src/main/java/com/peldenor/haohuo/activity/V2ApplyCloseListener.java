/*
 * Click handler that closes the V2 goods-info deal application screen by finishing the activity
 * passed to its constructor, whichever view was clicked.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

class V2ApplyCloseListener implements View.OnClickListener {
    final GoodsInfoApplyForDealActivityV2 activity;

    V2ApplyCloseListener(GoodsInfoApplyForDealActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
