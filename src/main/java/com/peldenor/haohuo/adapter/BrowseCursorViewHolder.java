/*
 * Caches the child views of one browse row so CompanyBrowseCursorAdapter looks them up once per
 * inflated row. The adapter stores the holder as the row view's tag and reuses it on every rebind.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.peldenor.haohuo.R;

class BrowseCursorViewHolder {

	TextView routeText, dateText, goodsText, carTypeText, thirdInfoText, driverNameText, purposeText,applyText;
	LinearLayout phoneCallAreaLayout;
	LinearLayout brightSpotLayout;
	/**
	 * authIcon is not looked up here; bindView assigns it from the row on every bind.
	 */
	ImageView authIcon,phoneCallIcon;
	public BrowseCursorViewHolder(View root){
		routeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_destination);
		dateText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_date);
		goodsText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_1);
		carTypeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_2);
		
		thirdInfoText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_3);
		
		driverNameText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_name);
		purposeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_car_work_purpose);
		
		phoneCallIcon = (ImageView)root.findViewById(R.id.iv_company_empty_car_biz_phone_call);
		
		applyText = (TextView)root.findViewById(R.id.iv_company_empty_car_biz_apply_for_deal);
		brightSpotLayout = (LinearLayout)root.findViewById(R.id.layout_company_browse_carinfo_listview_item_bright_spot_content);
		
		phoneCallAreaLayout = (LinearLayout)root.findViewById(R.id.id_ll_company_empty_car_biz_phone_call_area);
		
	}

	/**
	 * Pending image loads for the row. bindView cancels any non-null one before rebinding, so a
	 * recycled row does not receive an image meant for its previous record.
	 */
	public ImageContainer firstImageRequest;
	
	public ImageContainer secondImageRequest;
}
