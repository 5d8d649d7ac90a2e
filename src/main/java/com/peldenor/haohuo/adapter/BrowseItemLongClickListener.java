/*
 * Forwards a long press on the browse list to the adapter's select callback with the record at
 * that position, and does nothing while no callback is set.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.peldenor.haohuo.type.kuaihuo.CarInfo;

class BrowseItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final CompanyBrowseCursorAdapter adapter;

	BrowseItemLongClickListener(CompanyBrowseCursorAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.selectCallback!=null){
			// The position counts list headers and getCarInfoAt subtracts one, so with one header,
			// list position 1 reads cursor row 0.
			CarInfo carInfo = adapter.getCarInfoAt(position);
			adapter.selectCallback.onItemClick(view, carInfo);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
