/*
 * Callback for a click on an item that carries a BaseType.
 */
package com.peldenor.haohuo.listener;

import android.view.View;

import com.peldenor.haohuo.type.kuaihuo.BaseType;

public interface BaseTypeClickListener {
	void onItemClick(View view, BaseType item);
}
