/*
 * Finds each view of a car-info history row by id once and keeps it, with two Volley image request
 * slots, for CarrierCarInfoAdapter to reuse on recycled rows.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.peldenor.haohuo.R;

/**车主车讯列表界面ListView item的视图持有类*/
class CarrierCarInfoHolder{
	/**
	 * Image requests bound to this row; CarrierCarInfoAdapter cancels each non-null one before
	 * rebinding the view.
	 */
	public ImageLoader.ImageContainer avatarRequest;
    public ImageLoader.ImageContainer authRequest;
	
	TextView destinationText;
	TextView dateText;
	TextView info1Text;
	TextView info2Text;
	TextView info3Text;
	TextView carPurposeText;
	TextView driverNameText;
	ImageView authIcon;
	ImageView phoneIcon;
	/**
	 * Parent for bright-spot labels, emptied and refilled on every bind.
	 */
	LinearLayout brightSpotLayout; 
	/**
	 * Any field stays null when the given view has no child with that id, as findViewById returns
	 * null.
	 */
	public CarrierCarInfoHolder(View view){
		destinationText = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_destination);
		dateText = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_date);
		info1Text = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_info_1);
		info2Text = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_info_2);
		info3Text = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_info_3);
		carPurposeText = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_car_purpose);
		driverNameText = (TextView)view.findViewById(R.id.tv_company_empty_car_biz_driver_name);
		authIcon = (ImageView)view.findViewById(R.id.iv_company_empty_car_biz_auth_icon);
		phoneIcon = (ImageView)view.findViewById(R.id.iv_company_empty_car_biz_phone_call);
		brightSpotLayout = (LinearLayout)view.findViewById(R.id.id_driver_publish_empty_carinfo_listview_item_bright_spot_content);
	}
}
