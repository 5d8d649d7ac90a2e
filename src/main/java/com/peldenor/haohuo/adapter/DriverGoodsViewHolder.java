/*
 * Keeps the child views of one driver goods row so DriverBrowseGoodsCursorAdapter looks them up
 * only on a view's first bind. authIcon is not set here; the adapter looks it up and stores it on
 * each bind.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;

class DriverGoodsViewHolder {
    ImageView authIcon;
    TextView destination;
	TextView goodsTypeAndAmount;
    TextView expectCarType;
    ImageView phoneIcon;
    TextView place;
    TextView date;
    TextView price;
	TextView applyIcon;
    TextView ownerName;
    TextView ownerRole;
    LinearLayout phoneIconArea, brightSpotContainer;

	public DriverGoodsViewHolder(View view) {
		// Each cast must match the widget type in the layout, or construction throws
		// ClassCastException; an ID absent from the layout leaves its field null.
		this.destination = (TextView) view.findViewById(R.id.id_tv_driver_browse_goodsinfo_destination);
		this.goodsTypeAndAmount = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_type_and_amount);
        this.expectCarType = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_expect_car_type);
        // The phone icon is an ImageView while applyIcon is a TextView, matching the row layout.
        this.phoneIcon = (ImageView) view.findViewById(R.id.id_tv_company_car_driver_phone);
        this.place = (TextView) view.findViewById(R.id.id_tv_company_car_driver_place);
        this.date = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_date);
        this.price = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_prise);
        this.applyIcon = (TextView) view.findViewById(R.id.id_tv_driver_apply_4_deal_icon);
        this.ownerName = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_owner_name);
        this.ownerRole = (TextView) view.findViewById(R.id.id_tv_driver_browse_goods_info_goods_owner_role);
        this.phoneIconArea = (LinearLayout) view.findViewById(R.id.id_ll_phoneIconArea);
        // The adapter clears and refills this container with feature labels on each bind.
        this.brightSpotContainer = (LinearLayout) view.findViewById(R.id.llayout_driver_browse_goodsinfo_listview_item_bright_spot_content);

    }

	
}
