/*
 * Holds one published-goods row's child views, looked up by id once, and
 * PublishGoodsHistoryAdapter stores it in the row's tag. The two ImageContainer fields keep
 * pending image loads, so a recycled row can cancel them before it is rebound. authIconView and
 * phoneCallView are looked up but not written by that adapter.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.peldenor.haohuo.R;

/**
 * 公司发布货源列表项的view holder
 */
class PublishGoodsViewHolder {

	public PublishGoodsViewHolder(View view) {
		destinationView = (TextView) view
				.findViewById(R.id.id_tv_company_publish_goodsinfo_history_destination);
		dateView = (TextView) view
				.findViewById(R.id.id_tv_company_publish_goodsinfo_history_data);
		info1View = (TextView) view
				.findViewById(R.id.id_tv_company_publish_goodsinfo_history_info1);
		info2View = (TextView) view
				.findViewById(R.id.id_tv_company_publish_goodsinfo_history_info2);
		authIconView = (ImageView) view
				.findViewById(R.id.iv_company_empty_car_biz_auth_icon);
		phoneCallView = (ImageView) view
				.findViewById(R.id.iv_company_empty_car_biz_phone_call);
		ownerNameView = (TextView) view
				.findViewById(R.id.id_listview_item_company_publish_his_company_owner_name);
		roleView = (TextView) view
				.findViewById(R.id.id_listview_item_publish_role);
		priceView = (TextView) view
				.findViewById(R.id.id_tv_company_publish_goodsinfo_history_price);
		// The adapter empties and refills this container on every bind.
		brightSpotContent = (LinearLayout) view
				.findViewById(R.id.id_company_publish_goodsinfo_listview_item_bright_spot_content);
	}

	TextView destinationView;
	TextView dateView;
	TextView info1View;
	TextView info2View;
	ImageView authIconView;
	ImageView phoneCallView;// imageView中设置的进行电话联系
	TextView ownerNameView;
	TextView roleView;
    TextView priceView;
	LinearLayout brightSpotContent;// 商品亮点容器
	/**
	 * Null until an image load is recorded; the adapter checks for null before cancelling it.
	 */
	public ImageLoader.ImageContainer avatarRequest;
	public ImageLoader.ImageContainer imageRequest;
}
