package com.peldenor.haohuo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.a.b_2;

import com.peldenor.haohuo.R;

class CompanyGoodsTypeAdapter extends b_2 {
	final TwoColumnCompanySelectGoodsTypeTypeActivity activity;

	protected CompanyGoodsTypeAdapter(TwoColumnCompanySelectGoodsTypeTypeActivity activity, Context context) {
		super(context, R.layout.car_type_select_item, 0);
		this.activity = activity;
		super.c(R.id.country_name);
	}

	/**
	 * Count and labels both come from goodsTypes, so every reported index has a label.
	 */
	@Override
	public int a() {
		return activity.goodsTypes.length;
	}

	@Override
	public View a(int index, View convertView,
			ViewGroup parent) {
		return super.a(index, convertView, parent);
	}

	@Override
	protected CharSequence d(int index) {
		// index must stay below goodsTypes.length.
		return this.activity.goodsTypes[index];
	}
}
