/*
 * Acts on an avatar upload only when it succeeds, passing the returned URL to updateShipperInfo as
 * its first argument and null for the other three.
 */
package com.peldenor.haohuo.activity.company;

import com.peldenor.haohuo.util.UploadCallback;

/**
 * 头像上传回调
 * 
 */
class AvatarUploadCallback implements UploadCallback {
	final CompanyAvatarActivity activity;

	AvatarUploadCallback(CompanyAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int errorCode, String response) {
	}

	@Override
	public void onSuccess(String avatarUrl) {
		activity.updateShipperInfo(avatarUrl, null, null, null);
	}
}
