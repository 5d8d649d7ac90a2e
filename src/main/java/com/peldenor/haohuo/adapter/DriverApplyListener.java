/*
 * Gets the tapped apply view and the goods item of its row.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.bean.ShipperGoodsInfo;

public interface DriverApplyListener {
    void onApply(View applyView, ShipperGoodsInfo goods);
}
