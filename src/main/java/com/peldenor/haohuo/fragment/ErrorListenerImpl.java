/*
 * Volley error callback handed out by BaseFragment.getErrorListener. It always prints the stack
 * trace; in debug builds, when the server sent a response, it decodes the body into an
 * ErrorResponse, toasts its code and logs the raw body.
 */
package com.peldenor.haohuo.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenor.haohuo.error.ErrorResponse;

class ErrorListenerImpl
  implements Response.ErrorListener
{
  final BaseFragment fragment;

  ErrorListenerImpl(BaseFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onErrorResponse(VolleyError error)
  {
    error.printStackTrace();
    if (BaseFragment.DEBUG)
      Log.e("BaseFragment ", error.getMessage(), error);
    if (error.networkResponse != null)
    {
      // The bytes are decoded with the platform default charset.
      String json = new String(error.networkResponse.data);
      int i = ErrorResponse.parse(json).getCode();
      if (BaseFragment.DEBUG)
        Toast.makeText(this.fragment.getActivity(), "errorcode ==>>" + i, Toast.LENGTH_LONG).show();
      if (BaseFragment.DEBUG)
        Log.e("LOGIN-ERROR", json, error);
    }
  }
}
