/*
 * Holds the app-wide Volley queue and image loader in static fields. init must run before
 * addRequest, cancelAll or getImageLoader, which otherwise act on null. Every request passes
 * through HostRewriter before it is sent, and decoded images stay in the in-memory BitmapCache
 * under the key ImageLoader hands it.
 */
package com.peldenor.haohuo.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.peldenor.haohuo.api.ApiUrls;

/**
 * The app's Volley request queue and image loader. The queue's stack sends the LeanCloud and
 * file hosts to haohuo.server when that property is set (ApiUrls.rewrite).
 */
public class ImageLoaderHolder {

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context, new HurlStack(new HostRewriter()));
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	public static void addRequest(Request<?> request, Object tag) {
		// With a null tag the request keeps whatever tag it had, so cancelAll can only reach it by
		// that tag.
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	static class HostRewriter implements HurlStack.UrlRewriter {
		@Override
		public String rewriteUrl(String originalUrl) {
			return ApiUrls.rewrite(originalUrl);
		}
	}

	static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		BitmapCache() {
			// The limit is 4 * 1024 * 1024 = 4194304, and since sizeOf counts bytes, the cache
			// holds about 4 MiB of bitmaps before evicting the least recently used.
			super(4 * 1024 * 1024);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// For example a 100x100 ARGB_8888 bitmap counts 100 * 100 * 4 = 40000 bytes.
			return bitmap.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
