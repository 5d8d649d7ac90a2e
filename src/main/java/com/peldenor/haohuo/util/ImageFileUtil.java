/*
 * Picks a fresh file for a camera photo or video and returns it as a file Uri. Files go to a
 * subfolder of the shared pictures directory. The app's disk cache dir is used instead when
 * external storage is removed or the folder cannot be made. File names carry a timestamp with
 * one-second resolution.
 */
package com.peldenor.haohuo.util;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.app.ClientApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtil {
	private final static boolean debugEnabled = ClientApplication.verbose;

	/* Create a file Uri for saving an image or video */
	public static Uri getOutputUri(int type) {
		File file = createOutputFile(type);
		if (debugEnabled)
			Logger.i(String.valueOf(file));
		// A null file, from an unknown type, gives a null Uri rather than an exception.
		return file == null ? null : Uri.fromFile(file);
	}

	/* Create a File for saving an image or video */
	private static File createOutputFile(int type) {
		File mediaStorageDir = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_REMOVED)) {
			mediaStorageDir = CacheDirs.getDiskCacheDir(ClientApplication.getAppContext());
			if (debugEnabled)
				Logger.i("===>>" + mediaStorageDir);
		} else {
			try {
				// Only builds the path here; the folder itself is created below.
				mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "KuaiHuo_PICS");
				if (debugEnabled)
					Log.d("FileUtils", "Successfully created mediaStorageDir: " + mediaStorageDir);
			} catch (Exception e) {
				e.printStackTrace();
				if (debugEnabled)
					Log.d("FileUtils", "Error in Creating mediaStorageDir: " + mediaStorageDir);
			}
		}
		File mediaFile = null;
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				if (debugEnabled)
					Log.d("FileUtils", "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
				// As when the storage is removed, the picture goes to the app's own cache folder.
				mediaStorageDir = CacheDirs.getDiskCacheDir(ClientApplication.getAppContext());
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Two calls within the same second return the same path.
		if (type == 1) {
			// Gives IMG_ plus the yyyyMMdd_HHmmss stamp and .jpg inside the chosen folder; the
			// file itself is not created here.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			if (debugEnabled)
				Logger.i("===================>>" + mediaFile.getPath());
		} else if (type == 2) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}
		// add read write permission
		try {
			String[] strCmd = new String[3];
			strCmd[0] = "chmod";
			strCmd[1] = "777";
			strCmd[2] = mediaFile.toString();
			ProcessBuilder builder = new ProcessBuilder(strCmd);
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mediaFile;
	}
}
