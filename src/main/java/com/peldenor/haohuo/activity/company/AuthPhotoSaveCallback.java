/*
 * Finishes a photo upload started by CompanyAuthentication. On success it copies the file URL and
 * a thumbnail URL into the field pair that pendingPhotoTarget selects. It also stores both URLs in
 * the activity's shared preferences. pendingPhotoTarget is read when done runs, not when the
 * callback is built, so changing it before the upload completes sends the URLs to the new target.
 */
package com.peldenor.haohuo.activity.company;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;

/**
 * Upload completion for CompanyAuthentication. pendingPhotoTarget 1, 2 or 3 selects the head
 * picture, business card or licence fields.
 */
class AuthPhotoSaveCallback extends SaveCallback {
	/**
	 * Kept so that done, which runs after the upload returns, can write into the activity's fields
	 * and prefs.
	 */
	final CompanyAuthentication activity;
	final AVFile avFile;

	AuthPhotoSaveCallback(CompanyAuthentication companyAuthentication,
			AVFile destFile) {
		activity = companyAuthentication;
		avFile = destFile;
	}

	@Override
	public void done(AVException avException) {
		// On failure no activity field or pref changes.
		if (avException != null) {
			if (CompanyAuthentication.DEBUG_LOG_ENABLED) {
				Log.e("CompanyAuthentication",
						"==========>>> upload fail !!<<<<<======");
			}
			// Nothing else reports the failure: the target fields keep their earlier URLs.
			avException.printStackTrace();
		} else {
			if (CompanyAuthentication.DEBUG_LOG_ENABLED) {
				Log.e("CompanyAuthentication",
						"==========>>> upload success !!<<<<<======");
			}
			if (CompanyAuthentication.DEBUG_LOG_ENABLED) {
				Log.e("CompanyAuthentication",
						"avfile object url =>>" + avFile.getUrl() + "\n"
								+ avFile.getObjectId());
			}
			// Any other target value drops the uploaded URL.
			if (activity.pendingPhotoTarget == 1) {
				activity.headPicUrl = avFile.getUrl();
				// The thumbnail URL is requested at 200 by 200. Pref keys match the ones
				// CompanyInfoListener writes.
				activity.headPicThumbUrl = avFile.getThumbnailUrl(false, 200,
						200);
				// Each key goes through its own edit and apply, so the two values are saved as
				// separate asynchronous commits rather than one.
				activity.prefs.edit()
						.putString("auth_head_url", activity.headPicUrl)
						.apply();
				activity.prefs
						.edit()
						.putString("auth_head_thumbnails_url",
								activity.headPicThumbUrl).apply();
			} else if (activity.pendingPhotoTarget == 2) {
				activity.businessCardUrl = avFile.getUrl();
				activity.businessCardThumbUrl = avFile.getThumbnailUrl(false,
						200, 200);
				activity.prefs
						.edit()
						.putString("business_card_url",
								activity.businessCardUrl).apply();
				activity.prefs
						.edit()
						.putString("business_card_thumbnails_url",
								activity.businessCardThumbUrl).apply();
			} else if (activity.pendingPhotoTarget == 3) {
				activity.licenceUrl = avFile.getUrl();
				activity.licenceThumbUrl = avFile.getThumbnailUrl(false, 200,
						200);
				activity.prefs.edit()
						.putString("licence_pic_url", activity.licenceUrl)
						.apply();
				activity.prefs
						.edit()
						.putString("licence_pic_thumbnails_url",
								activity.licenceThumbUrl).apply();
			}

		}
	}
}
