/*
 * Volley error callback for AccountGuard's update request. It prints the stack trace, and in debug
 * builds it logs the message and any raw error body. It parses that body into ErrorResponse and
 * shows nothing to the user.
 */
package com.peldenor.haohuo.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenor.haohuo.error.ErrorResponse;

final class LoginErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (AccountGuard.DEBUG) {
            Log.e("LOGIN-ERROR", error.getMessage(), error);
        }
        // networkResponse is null when no HTTP reply arrived, such as on a timeout or with no
        // connection, so the body is read only when it exists.
        if (error.networkResponse != null) {
            String errorStr = new String(error.networkResponse.data);
            ErrorResponse errorResponse = ErrorResponse.parse(errorStr);
            errorResponse.getCode();
            if (AccountGuard.DEBUG) {
                Log.e("LOGIN-ERROR", errorStr, error);
            }
        }

    }

}
