/*
 * Last registration screen in the chain. It inflates the details layout and sets the title text;
 * this class handles no input.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;

public class RegisterDetailsActivity extends Activity {
	/**
	 * Must run after setContentView, since findViewById searches the inflated layout.
	 */
	private void initViews() {
		// title
		final TitleBarView btnBack = (TitleBarView) findViewById(R.id.title_bar);
		/** 隐藏标题栏 **/
		btnBack.setPartsVisibility(View.INVISIBLE, 0, View.INVISIBLE, View.INVISIBLE);
		/** 固定标题 **/
		btnBack.setTitleText(R.string.register_details);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_details);
		initViews();
	}
}
