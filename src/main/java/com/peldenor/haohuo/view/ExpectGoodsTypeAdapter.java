/*
 * Supplies the goods type wheel's rows from the activity's goodsTypes array. The count and the row
 * text both read that field on each call, so row i always shows goodsTypes[i] and the two stay
 * aligned even if the array is replaced.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.peldenor.haohuo.R;

/**
 * Adapter for the goods type wheel.
 */
class ExpectGoodsTypeAdapter extends AbstractWheelTextAdapter {
	final TwoColumnSelectExpectGoodsTypeActivity activity;

	protected ExpectGoodsTypeAdapter(TwoColumnSelectExpectGoodsTypeActivity activity, Context context) {
		// Rows inflate car_type_select_item, and the 0 text id passed here is replaced by
		// country_name below.
		super(context, R.layout.car_type_select_item, 0);
		this.activity = activity;
		super.setItemTextResource(R.id.country_name);
	}

	@Override
	public int getItemsCount() {
		return this.activity.goodsTypes.length;
	}

	@Override
	public View getItem(int index, View convertView,
			ViewGroup parent) {
		return super.getItem(index, convertView, parent);
	}

	@Override
	protected CharSequence getItemText(int index) {
		return this.activity.goodsTypes[index];
	}
}
