/*
 * Long-press handler that turns the list position into goods through the adapter's getGoods, with
 * its one-row offset, and passes them to actionListener only when one is set. Returning false
 * leaves the long press unconsumed.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.peldenor.haohuo.type.kuaihuo.GoodsInfo;

class DriverItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DriverBrowseGoodsCursorAdapter adapter;

    DriverItemLongClickListener(DriverBrowseGoodsCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsInfo bean = adapter.getGoods(position);
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(view, bean);
        }
        return false;
    }
}
