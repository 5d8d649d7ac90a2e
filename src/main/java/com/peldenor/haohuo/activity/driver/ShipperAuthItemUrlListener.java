/*
 * Receives the row key chosen in ShipperAuthAdapter and opens the photo-choice dialog for it. The
 * string is passed unchanged to showPhotoChooseDialog, which stores it as currentImageKey.
 */
package com.peldenor.haohuo.activity.driver;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.adapter.AuthPicSelectListener;

class ShipperAuthItemUrlListener implements AuthPicSelectListener
{
	final ShipperAuthentication activity;

	ShipperAuthItemUrlListener(ShipperAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onImageKeySelected(String imageContentName)
	{
		if (ShipperAuthentication.debug)
		{
			Logger.d("==set item  url key==>>" + imageContentName);
		}
		// 弹出选择图片对话框
		activity.showPhotoChooseDialog(imageContentName);
	}
}
