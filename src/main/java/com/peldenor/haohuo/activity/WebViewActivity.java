/*
 * Screen that shows one web page, given by the intent's url extra, in a WebView, with a back
 * button in the title bar.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.view.TitleBarView;

public class WebViewActivity extends Activity {
	private WebView webView;
	/**
	 * Replaced in onCreate by the url extra, which is null when the intent has none.
	 */
	private String url = "";

	private void initViews() {
		// title
		final TitleBarView btnBack = (TitleBarView) findViewById(R.id.title_bar);
		/** 隐藏标题栏 **/
		btnBack.setPartsVisibility(0, 0, View.INVISIBLE, View.INVISIBLE);
		/** 左边栏 **/
		btnBack.setBtnLeft(R.drawable.arrow_left,
				R.string.back);
		// The back button finishes the screen through WebViewCloseListener, which receives this
		// activity.
		btnBack.setBtnLeftOnclickListener(new WebViewCloseListener(this));
		webView = (WebView) findViewById(R.id.id_about_web_view);
		// The page is loaded once, when the screen is created (from haohuo.server when that is set).
		webView.loadUrl(ApiUrls.rewrite(url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.web_view_activity);
		Intent intent = this.getIntent();
		// Must be read before initViews, which loads the page from this field.
		url = intent.getStringExtra("url");
		initViews();
	}
}
