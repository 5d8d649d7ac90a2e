/*
 * Callback for a click on an item that carries a string value.
 */
package com.peldenor.haohuo.listener;

import android.view.View;

public interface StringClickListener {
	void onItemClick(View view, String value);
}
