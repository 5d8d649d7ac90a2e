/*
 * Receives progress in whole percent, a status code and message on failure, or the final file URL.
 */
package com.peldenor.haohuo.util;

/**
 * 上传结果回调
 */
public interface UploadCallback {
	void onProgress(int percentage);
	void onError(int statusCode, String msg);
	void onSuccess(String url);
}
