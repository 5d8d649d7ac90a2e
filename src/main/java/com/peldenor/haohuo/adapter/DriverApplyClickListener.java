/*
 * Click handler bound to one goods item. It calls the cursor adapter's applyListener with the
 * clicked view; the field is read on each click, so it must be set before the first tap.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.ShipperGoodsInfo;

class DriverApplyClickListener implements View.OnClickListener {

    final DriverBrowseGoodsCursorAdapter adapter;
    final ShipperGoodsInfo goods;

    DriverApplyClickListener(DriverBrowseGoodsCursorAdapter adapter, ShipperGoodsInfo goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        adapter.applyListener.onApply(v, goods);
    }
}
