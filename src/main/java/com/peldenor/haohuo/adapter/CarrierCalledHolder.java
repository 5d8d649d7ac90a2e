/*
 * Looks up every view of a goods-info deal row by id once and keeps them in fields, so
 * CarrierCalledAdapter can rebind a recycled row without searching again.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;

/** 呼叫车主界面ListView item的视图持有类*/
class CarrierCalledHolder{
	TextView destination; //地点
	TextView goodsTypeAndAmount; //货物类型、货物数量
	TextView expectCarType; 		//期望车类型(车型、车长)
	
	TextView place;
	ImageView phoneIcon;	 		//电话图标	
	TextView date;				//日期
	TextView price; 				//价格
	TextView ownerName;			//货主名称
	TextView ownerRole;			//货主角色
	TextView dealWithName;		//交易主体名称
	LinearLayout driverInfoLayout;		//司机、货主信息布局
	LinearLayout dealWithLayout;			//交易方布局
	LinearLayout phoneIconArea;	//电话图标区域
	/**
	 * Container that receives one inflated label per bright spot; the adapter empties it on every
	 * bind.
	 */
	LinearLayout brightSpotLayout;
	/**
	 * Each field stays null if the given view has no child with that id, since findViewById
	 * returns null then.
	 */
	public CarrierCalledHolder(View view){
		destination = (TextView) view.findViewById(R.id.id_tv_driver_browse_goodsinfo_destination);
		goodsTypeAndAmount = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_type_and_amount);
		expectCarType = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_expect_car_type);
		// The phone icon uses an id from the company car driver naming, unlike the goods-info ids
		// around it.
		phoneIcon = (ImageView) view.findViewById(R.id.id_tv_company_car_driver_phone);
		place = (TextView)view.findViewById(R.id.id_tv_company_car_driver_place);
		date = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_date);
		price = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_prise);
		ownerName = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_owner_name);
		ownerRole = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_owner_role);
		dealWithName = (TextView) view.findViewById(R.id.id_goods_info_deal_bill_deal_with_name);
		driverInfoLayout = (LinearLayout) view.findViewById(R.id.id_ll_goods_info_deal_bill_driver_info);
		dealWithLayout = (LinearLayout)view.findViewById(R.id.id_ll_goods_info_deal_bill_deal_with);
		phoneIconArea =  (LinearLayout) view.findViewById(R.id.id_ll_phoneIconArea);
		brightSpotLayout = (LinearLayout)view.findViewById(R.id.llayout_driver_browse_goodsinfo_listview_item_bright_spot_content);
	}
}
