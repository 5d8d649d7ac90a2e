package com.peldenor.haohuo.adapter;

/**选择认证图片的接口回调*/
public interface AuthPicSelectListener {
	/**
	 * @param imageKey 图片关键字
	 * */
	public void onImageKeySelected(String imageKey);
}
