package com.peldenor.haohuo.util;

import org.json.JSONObject;

class UploadCompleteListener implements com.c.a.c.l {
	final QiniuUploader owner;
	final String key;
	final UploadCallback callback;
	
	UploadCompleteListener(QiniuUploader owner, String key, UploadCallback callback) {
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void a(String key, com.c.a.b.o info, JSONObject response) {
		System.out.println("debug:info = " + info + ",response = " + response);
		if (info != null && info.a == 200) {
			String fileRealUrl = owner.getFileUrl(this.key);
			System.out.println("debug:fileRealUrl = " + fileRealUrl);
			if (callback != null) {
				callback.onSuccess(fileRealUrl);
			}
		} else {
			if (callback != null) {
				callback.onError(info.a, info.e);
			}
		}
	}
}
