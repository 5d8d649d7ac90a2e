package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.peldenor.haohuo.listener.BaseTypeClickListener;
import com.peldenor.haohuo.type.kuaihuo.BaseType;

/**
 * Passes the long-pressed row's goods to the listener. getItemAtPosition skips the list's header
 * rows, which hold no goods.
 */
class GoodsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BaseTypeClickListener listener;

    GoodsItemLongClickListener(BaseTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof BaseType) {
            listener.onItemClick(view, (BaseType) item);
        }
        return false;
    }
}
