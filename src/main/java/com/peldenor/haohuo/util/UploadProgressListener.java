package com.peldenor.haohuo.util;

class UploadProgressListener implements com.c.a.c.m {
	final QiniuUploader owner;
   final UploadCallback callback;
   
   UploadProgressListener(QiniuUploader owner, UploadCallback callback) {
   	this.owner = owner;
   	this.callback = callback;
   }
   
	@Override
	public void a(String key, double percent) {
		if (callback != null) {
      	callback.onProgress((int)(percent * 100));
      }
	}
}
