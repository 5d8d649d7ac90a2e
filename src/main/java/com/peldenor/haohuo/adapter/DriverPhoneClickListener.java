/*
 * Click handler fixed to one row's goods. It calls the cursor adapter's phoneListener, read at
 * click time, with the tapped icon view, so that field must be set before a tap.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.ShipperGoodsInfo;

class DriverPhoneClickListener implements View.OnClickListener {

    final DriverBrowseGoodsCursorAdapter adapter;
    final ShipperGoodsInfo goods;

    DriverPhoneClickListener(DriverBrowseGoodsCursorAdapter adapter, ShipperGoodsInfo goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        adapter.phoneListener.onPhoneClick(v, goods);
    }
}
