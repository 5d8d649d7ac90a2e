/*
 * Helpers for the photo picker flow: resolving a gallery result to a file path, taking a path's
 * last segment, and decoding a file into a NetworkImageView at a size reduced to fit it. loadImage
 * first reads the image bounds via computeDecodeOptions, then decodes once with the resulting
 * sample size.
 */
package com.peldenor.haohuo.util;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.volley.toolbox.NetworkImageView;
import com.peldenor.haohuo.app.ClientApplication;

public class ImageUtils {

	private static final boolean debug = ClientApplication.debug;

	public static BitmapFactory.Options computeDecodeOptions(NetworkImageView imageView, String filePath) {
		int photoWidth = imageView.getWidth();
		int photoHeight = imageView.getHeight();
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, bmOptions);
		int imageWidth = bmOptions.outWidth;
		int imageHeight = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(imageWidth / photoWidth, imageHeight / photoHeight);

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		// The smaller of the two integer ratios wins: a 2000×1500 image in a 500×500 view gives
		// min(4, 3) = 3. An image smaller than the view gives 0, which the decoder treats as no
		// reduction. A view not yet laid out has width or height 0, and the division then throws.
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		return bmOptions;
	}

	public static String getPathFromIntent(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = ClientApplication.getAppContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		// No row or no path column gives null, as for a picture that the media store can't name.
		if (cursor == null) {
			return null;
		}
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		if (debug) {
			Log.e("ImageUtils", "=========pic path=====>>>" + picturePath);
		}
		cursor.close();
		return picturePath;
	}

	public static String getLastSegment(String path) {

		String[] parts = path.split("/");
		// split drops a trailing empty piece, so a/b/ gives b, and a/b/c.jpg gives c.jpg.
		return parts[parts.length - 1];
	}

	public static void loadImage(NetworkImageView imageView, Uri fileUri) {
		BitmapFactory.Options bmOptions = computeDecodeOptions(imageView, fileUri.getPath());
		if (debug) {
			Log.e("ImageUtils", "=========mfileUri .getPath() ======>>>>" + fileUri.getPath());
		}

		Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), bmOptions);
		imageView.setImageBitmap(bitmap);
	}
}
