/*
 * Receives an avatar upload result and passes the uploaded image URL to the activity. Progress and
 * error callbacks do nothing.
 */
package com.peldenor.haohuo.activity.driver;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.util.UploadCallback;

class EditAvatarUploadListener implements UploadCallback
{
	final DriverEditAvatarActivity activity;

	EditAvatarUploadListener(DriverEditAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onError(int code, String reason) {
	}

	@Override
	public void onSuccess(String imgurl)
	{
		if (DriverEditAvatarActivity.debugEnabled)
		{
			Logger.d("upload success ~~~==>>" + imgurl);
		}
		// Saving runs only after a successful upload, so a failed upload leaves the current avatar
		// URL unchanged.
		activity.saveAvatarUrl(imgurl);
	}
}
