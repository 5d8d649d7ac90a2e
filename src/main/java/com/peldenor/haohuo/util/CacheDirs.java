package com.peldenor.haohuo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache directories.
 */
public class CacheDirs {

	/** The external cache directory when storage is mounted, else the internal one. */
	public static File getCacheDir(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			return context.getExternalCacheDir();
		}
		return context.getCacheDir();
	}

	/** The internal cache directory. */
	public static File getDiskCacheDir(Context context) {
		return context.getCacheDir();
	}
}
