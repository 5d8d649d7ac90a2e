package com.peldenor.haohuo.util;

import com.b.a.b_2;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;

public class QiniuUploader {
	private static QiniuUploader instance = null;
	private int width = 720;
	private int height = 1080;
	private boolean debugEnabled = ClientApplication.debug;

	private com.c.a.c.n uploader = new com.c.a.c.n();
	private QiniuUploader() {

	}

	public static QiniuUploader getInstance() {
		if (instance == null) {
			instance = new QiniuUploader();
		}
		return instance;
	}

	final String getFileUrl(String key) {
		StringBuilder sb = new StringBuilder("http://files.example/");
		sb.append(key);
		return sb.toString();
	}

	/**
	 * 上传控件的命名方式定义。 _id-控件名称-时间戳
	 */
	private String buildUploadKey() {
		StringBuilder sb = new StringBuilder().append(PreferenceStore.getInstance().getString("_id"));
		sb.append("-avatar_url");
		long time = DateFormatter.getTimestamp();
		sb.append("-" + time);
		return sb.toString();
	}

	public void upload(String token, String filePath, final UploadCallback callback) {
		if (debugEnabled) {
			b_2.c("===upload token===>>" + token);
		}
		final String key = buildUploadKey();
		if (token == null) {
			if (callback != null) {
				callback.onError(-1, "token is null");
			}
			return;
		}
		com.c.a.c.q options = new com.c.a.c.q(null, null, false, new UploadProgressListener(this, callback), null);
		com.c.a.c.l handler = new UploadCompleteListener(this, key, callback);
		uploader.a(filePath, key, token, handler, options);
	}
}
