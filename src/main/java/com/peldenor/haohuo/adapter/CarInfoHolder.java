/*
 * Holds the avatar, phone icon, title, car type and check box views of one car-info list row.
 */
package com.peldenor.haohuo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**选择车讯界面ListView Item的视图持有类*/
class CarInfoHolder{
	
	NetworkImageView avatar;
	ImageView phoneIcon;
	TextView titleText;
	TextView carTypeText;
	CheckBox checkBox;
	
}
