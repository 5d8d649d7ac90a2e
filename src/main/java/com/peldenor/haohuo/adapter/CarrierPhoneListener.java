package com.peldenor.haohuo.adapter;

import android.view.View;

/** 电话图标点击回调*/
public interface CarrierPhoneListener {	
	/**
	 * 调用电话功能
	 * @param  v 
	 * 			被点击的view	
	 * @param phone
	 * 			电话号码
	 */
	public void onPhoneCall(View v, String phone);
}
