/*
 * Single-method callback that hands the clicked view to its implementer.
 */
package com.peldenor.haohuo.view;

import android.view.View;

/**
 * 删除 事件。
 */
public interface OnDeleteButtonClickListener {
	public void onDeleteButtonClick(View view);
}
