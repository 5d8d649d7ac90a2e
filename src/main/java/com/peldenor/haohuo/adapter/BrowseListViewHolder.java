/*
 * Caches the child views of one row for CompanyBrowseListAdapter, which stores the holder as the
 * row's tag and reuses it when the row is recycled. Unlike the cursor holder, it looks up authIcon
 * itself.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.peldenor.haohuo.R;

class BrowseListViewHolder {

	TextView routeText, dateText, goodsText, carTypeText, thirdInfoText, driverNameText, purposeText,applyText;
	LinearLayout phoneCallAreaLayout;
	LinearLayout brightSpotLayout;
	ImageView authIcon, phoneCallIcon;
	

	/**
	 * Pending image loads; getView cancels each non-null one before binding new data to the row.
	 */
	public ImageContainer firstImageRequest;
	public ImageContainer secondImageRequest;

	public BrowseListViewHolder(View root){
		routeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_destination);
		dateText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_date);
		goodsText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_1);
		carTypeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_2);

		thirdInfoText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_3);

		driverNameText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_name);
		purposeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_car_work_purpose);
		authIcon = (ImageView)root.findViewById(R.id.iv_company_empty_car_biz_auth_icon);

		phoneCallIcon = (ImageView)root.findViewById(R.id.iv_company_empty_car_biz_phone_call);

		applyText = (TextView)root.findViewById(R.id.iv_company_empty_car_biz_apply_for_deal);
		// Container that the adapter empties and refills with one label per bright spot on each
		// bind.
		brightSpotLayout = (LinearLayout)root.findViewById(R.id.layout_company_browse_carinfo_listview_item_bright_spot_content);

		phoneCallAreaLayout = (LinearLayout)root.findViewById(R.id.id_ll_company_empty_car_biz_phone_call_area);

	}

}
