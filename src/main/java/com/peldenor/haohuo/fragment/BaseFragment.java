package com.peldenor.haohuo.fragment;

import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ImageLoaderHolder;

public class BaseFragment extends Fragment
{
	static final boolean DEBUG = ClientApplication.debug;

	protected Response.ErrorListener getErrorListener()
	{
		return new ErrorListenerImpl(this);
	}

	/**
	 * Requests are tagged with this fragment so that ImageLoaderHolder.cancelAll(this) can
	 * cancel them all together.
	 */
	protected void sendRequest(Request<?> request)
	{
		ImageLoaderHolder.addRequest(request, this);
	}

	public void onStop()
	{
		super.onStop();
		ImageLoaderHolder.cancelAll(this);
	}
}
