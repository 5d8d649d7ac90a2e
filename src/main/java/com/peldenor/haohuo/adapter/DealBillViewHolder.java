/*
 * Caches the child views of one deal row for DealBillAdapter, which keeps the holder in the row
 * view's tag so the lookups happen once per inflated row. Besides the shared car-info views, it
 * holds the deal-partner name and the two blocks that the adapter hides by role.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;

class DealBillViewHolder {

	TextView routeText, dateText, goodsText, carTypeText,
			driverNameText, dealWithNameText, thirdInfoText, purposeText;
	/**
	 * dealWithLayout is hidden for company users and driverInfoLayout for drivers.
	 */
	LinearLayout phoneCallAreaLayout, dealWithLayout,
			driverInfoLayout;
	LinearLayout brightSpotLayout;
	ImageView phoneCallIcon, authIcon;
	
	
	public DealBillViewHolder(View root){
		routeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_destination);
		dateText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_date);
		goodsText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_1);
		carTypeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_2);
		
		thirdInfoText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_info_3);
		
		driverNameText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_name);
		// Filled with the sponsor name taken from the deal entry.
		dealWithNameText = (TextView) root.findViewById(R.id.id_car_info_deal_bill_deal_with_name);
		purposeText = (TextView)root.findViewById(R.id.tv_company_empty_car_biz_driver_car_work_purpose);
		authIcon = (ImageView)root.findViewById(R.id.iv_company_empty_car_biz_auth_icon);
		
		phoneCallIcon = (ImageView)root.findViewById(R.id.iv_company_empty_car_biz_phone_call);
		brightSpotLayout = (LinearLayout)root.findViewById(R.id.layout_company_browse_carinfo_listview_item_bright_spot_content);
		driverInfoLayout = (LinearLayout) root.findViewById(R.id.id_ll_car_info_deal_bill_driver_info);
		dealWithLayout = (LinearLayout) root.findViewById(R.id.id_ll_car_info_deal_bill_deal_with);
		// 拨打电话区域
		phoneCallAreaLayout = (LinearLayout)root.findViewById(R.id.id_ll_company_empty_car_biz_phone_call_area);
		
	}

}
