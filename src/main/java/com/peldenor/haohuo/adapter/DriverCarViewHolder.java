/*
 * Caches one driver row's child views, looked up by id once, so DriverCarAdapter can rebind a
 * recycled row without searching again. Only nameView, info1View and info2View are written by that
 * adapter.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenor.haohuo.R;

class DriverCarViewHolder {
	/**
	 * Any id missing from the inflated layout leaves its field null.
	 */
	public DriverCarViewHolder(View view) {
		nameView = (TextView)view.findViewById(R.id.id_tv_company_car_driver_name);
		info1View = (TextView)view.findViewById(R.id.id_tv_company_car_driver_info1);
		info2View = (TextView)view.findViewById(R.id.id_tv_company_car_driver_info2);
		phoneIcon = (ImageView)view.findViewById(R.id.id_tv_company_car_driver_phone);
		placeView = (TextView)view.findViewById(R.id.id_tv_company_car_driver_place);
		dateView = (TextView)view.findViewById(R.id.id_tv_driver_browse_goods_info_date);
		likeCountView = (TextView)view.findViewById(R.id.id_tv_company_car_driver_like_acount);
	}
	
	TextView nameView;
	TextView info1View;
	TextView info2View;
	ImageView phoneIcon;
	TextView placeView;
	TextView dateView;
	TextView likeCountView;
}
