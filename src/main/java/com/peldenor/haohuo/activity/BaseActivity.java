/*
 * Base screen that sends network requests through ImageLoaderHolder and drops them again when the
 * screen stops. Subclasses call executeRequest and usually pass getErrorListener as the error
 * callback. After onCreate has run, both activity and context point at this instance.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ImageLoaderHolder;

public class BaseActivity extends FragmentActivity {
	static final boolean DEBUG = ClientApplication.debug;
	protected Activity activity;
	protected Context context;

	public void executeRequest(Request<?> request) {
		if (DEBUG)
			Log.i("BaseActivity", "BaseActivity ====>>>>excuteRequest<<<<<<<");
		// The activity is passed as the key here, and onStop cancels with that same object.
		ImageLoaderHolder.addRequest(request, this);
	}

	protected ErrorListener getErrorListener() {
		// A new error listener is built on each call and bound to this activity.
		return new ErrorResponseListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
	}
	/** 生命周期回调 **/
	@Override
	public void onStop() {
		super.onStop();
		ImageLoaderHolder.cancelAll(this);
	}
}
