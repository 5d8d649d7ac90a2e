package com.peldenor.haohuo.listener;

import android.view.View;

/**
 * Callback for a click on a view bound to a string value.
 */
public abstract interface StringClickListener
{
	public abstract void onItemClick(View paramView, String paramString);
}
