/*
 * Views of one driver summary row, found once at inflation and reused when the row is recycled.
 */
package com.peldenor.haohuo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class DealSimpleHolder{
	NetworkImageView avatar;
	ImageView phoneIcon;
	TextView driverName;
	TextView carType;
	TextView carPurpose;
	CheckBox checkBox;
}
