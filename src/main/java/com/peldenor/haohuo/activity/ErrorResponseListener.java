/*
 * Shared Volley error listener that logs each failure. When the server sent a body, it parses that
 * body with ErrorResponse to read the error code. The code is shown as a toast only when debug is
 * on; otherwise nothing reaches the user.
 */
package com.peldenor.haohuo.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldenor.haohuo.error.ErrorResponse;

class ErrorResponseListener implements ErrorListener {

	final BaseActivity activity;

	ErrorResponseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		if (BaseActivity.DEBUG) {
			Log.e("LOGIN-ERROR", error.getMessage(), error);
		}

		// Volley leaves networkResponse null when no HTTP reply arrived, as on a timeout. In that
		// case only the stack trace and log happen.
		if (error.networkResponse != null) {
			byte[] htmlBodyBytes = error.networkResponse.data;
			// The body is decoded with the platform default charset.
			String str = new String(htmlBodyBytes);
			ErrorResponse res = ErrorResponse.parse(str);
			int code = res.getCode();
			if (BaseActivity.DEBUG)
				Toast.makeText(activity, "errorcode ==>>" + code,
						Toast.LENGTH_LONG).show();
			if (BaseActivity.DEBUG) {
				Log.e("LOGIN-ERROR", str, error);
			}
		}
	}
}
