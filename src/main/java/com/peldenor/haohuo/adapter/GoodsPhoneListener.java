/*
 * Gets the tapped phone icon view and its row's goods.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.ShipperGoodsInfo;

public interface GoodsPhoneListener {
    void onPhoneClick(View phoneIconView, ShipperGoodsInfo goods);
}
