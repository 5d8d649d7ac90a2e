/*
 * Uploads a file through the Qiniu storage SDK under a key built from the stored user id and a
 * timestamp. Progress, success or failure comes back through an UploadCallback. upload wraps a
 * progress listener and a completion listener around the shared UploadManager. On status 200, the
 * completion listener turns the key into a public file URL via getFileUrl.
 */
package com.peldenor.haohuo.util;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import java.net.URI;

public class QiniuUploader {
	private static QiniuUploader instance = null;
	private int width = 720;
	private int height = 1080;
	private boolean debugEnabled = ClientApplication.debug;

	private UploadManager uploader = System.getProperty("haohuo.server") == null ? new UploadManager() : new UploadManager(serverConfig());

	/** Points the uploads at the server stand-in named by haohuo.server. */
	private static Configuration serverConfig() {
		URI server = URI.create(System.getProperty("haohuo.server"));
		String host = server.getHost();
		// The one host fills all four zone slots.
		return new Configuration.Builder().zone(new Zone(host, host, host, host)).upPort(server.getPort()).build();
	}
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
		// For user id 42 this gives 42-avatar_url- followed by the timestamp; a missing id puts
		// the text null in front.
		StringBuilder sb = new StringBuilder().append(PreferenceStore.getInstance().getString("_id"));
		sb.append("-avatar_url");
		long time = DateFormatter.getTimestamp();
		sb.append("-" + time);
		return sb.toString();
	}

	public void upload(String token, String filePath, final UploadCallback callback) {
		if (debugEnabled) {
			Logger.i("===upload token===>>" + token);
		}
		final String key = buildUploadKey();
		// The key is built before this check, but with no token nothing is sent and the callback
		// gets code -1.
		if (token == null) {
			if (callback != null) {
				callback.onError(-1, "token is null");
			}
			return;
		}
		UploadOptions options = new UploadOptions(null, null, false, new UploadProgressListener(this, callback), null);
		UpCompletionHandler handler = new UploadCompleteListener(this, key, callback);
		uploader.put(filePath, key, token, handler, options);
	}
}
