/*
 * Sends GET and POST requests through one shared asynchronous HTTP client, with a JSON content
 * type and gzip headers on each. Each public method first asks NetworkUtil.checkNetwork for a
 * connection. With one, it resolves the path through ApiUrls.url and passes the response handler
 * to the client. Without one, it shows a short toast and never calls the handler. POST bodies are
 * UTF-8 string entities built from raw text or from a JSONObject.
 */
package com.peldenor.haohuo.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpClientUtil {
	/**
	 * Read once at class load, so ClientApplication must already be set up when this class is
	 * first used; every request and toast uses this context.
	 */
	private static Context appContext = ClientApplication.getInstance().getApplicationContext();
	/**
	 * Each request gets a context of its own over the client's shared one: requests running at the
	 * same time would otherwise read each other's connection from it and fail.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// The wrapping context looks up attributes in the shared one but keeps its own writes
			// local.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	static Header contentTypeHeader = new BasicHeader("Content-Type", "application/json");
	static Header acceptEncodingHeader = new BasicHeader("Accept-Encoding", "gzip");
	static Header userAgentHeader = new BasicHeader("user-agent", System.getProperty("http.agent"));

	/**
	 * Sent with every request, GETs included, so those also declare a JSON content type.
	 */
	private static Header[] defaultHeaders = new Header[] { contentTypeHeader, acceptEncodingHeader };

	/**
	 * Returns null when UTF-8 encoding fails, after printing the stack trace; the caller passes
	 * that null on to the client.
	 */
	private static HttpEntity buildStringEntity(String data) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Serialises with JSONObject.toString, which gives the compact form, and encodes it as UTF-8
	 * in the same way.
	 */
	private static HttpEntity buildJsonEntity(JSONObject jsonObj) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonObj.toString(), HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		// Nonzero means Wi-Fi (1) or mobile (2); zero also makes checkNetwork show its own toast
		// before this one.
		if (NetworkUtil.checkNetwork(appContext) != 0) {
			client.get(appContext, ApiUrls.url(url), defaultHeaders, null, responseHandler);
		} else {
			ToastUtil.showShortToast(appContext, "检查网络连接");
		}
	}

	public static void post(String url, String postStr, AsyncHttpResponseHandler responseHandler) {
		if (NetworkUtil.checkNetwork(appContext) != 0) {
			client.post(appContext, ApiUrls.url(url), defaultHeaders, buildStringEntity(postStr), null, responseHandler);
		} else {
			ToastUtil.showShortToast(appContext, "检查网络连接");
		}
	}

	public static void postJson(String url, JSONObject jsonObj, AsyncHttpResponseHandler responseHandler) {
		if (NetworkUtil.checkNetwork(appContext) != 0) {
			client.post(appContext, ApiUrls.url(url), defaultHeaders, buildJsonEntity(jsonObj), null, responseHandler);
		} else {
			ToastUtil.showShortToast(appContext, "检查网络连接");
		}
	}
}
