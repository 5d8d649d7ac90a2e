/*
 * Forwards upload progress to the UploadCallback as a whole percentage.
 */
package com.peldenor.haohuo.util;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
	final QiniuUploader owner;
	final UploadCallback callback;

	UploadProgressListener(QiniuUploader owner, UploadCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void progress(String key, double percent) {
		if (callback != null) {
			// The fraction is scaled and truncated: 0.456 becomes 45.
			callback.onProgress((int) (percent * 100));
		}
	}
}
