/*
 * Error listener for the company-update PUT. It prints the stack trace and logs under
 * CompanyBiz.debug. When a network response exists, it decodes the body with the default charset
 * and parses it as an ErrorResponse.
 */
package com.peldenor.haohuo.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenor.haohuo.error.ErrorResponse;

final class CompanyErrorListener  implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		volleyError.printStackTrace();
		if (CompanyBiz.debug) Log.e("LOGIN-ERROR", volleyError.getMessage(), volleyError);
		if (volleyError.networkResponse != null) {
			final byte[] htmlBodyBytes = volleyError.networkResponse.data;
			final String errorMsg = new String(htmlBodyBytes);
			ErrorResponse errorResponse = ErrorResponse.parse(errorMsg);

			errorResponse.getCode();
			if (CompanyBiz.debug) Log.e("LOGIN-ERROR", errorMsg, volleyError);

		}
	}
}
