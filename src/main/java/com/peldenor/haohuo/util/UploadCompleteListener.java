/*
 * Completion handler that turns a finished upload into the UploadCallback's success or error call.
 */
package com.peldenor.haohuo.util;

import org.json.JSONObject;

class UploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
	final QiniuUploader owner;
	final String key;
	final UploadCallback callback;
	
	UploadCompleteListener(QiniuUploader owner, String key, UploadCallback callback) {
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
		System.out.println("debug:info = " + info + ",response = " + response);
		if (info != null && info.statusCode == 200) {
			// Uses the key stored at construction, not the one passed to complete; only status 200
			// counts as success.
			String fileRealUrl = owner.getFileUrl(this.key);
			System.out.println("debug:fileRealUrl = " + fileRealUrl);
			if (callback != null) {
				callback.onSuccess(fileRealUrl);
			}
		} else {
			if (callback != null) {
				// Other statuses pass the response's own code and error text on unchanged.
				callback.onError(info.statusCode, info.error);
			}
		}
	}
}
