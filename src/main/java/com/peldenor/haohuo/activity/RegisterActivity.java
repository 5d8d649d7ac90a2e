/*
 * First of three chained registration screens: a tap on the next button opens
 * RegisterActivityIdentify. initViews runs after setContentView because it looks up views in that
 * layout.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;

public class RegisterActivity extends Activity implements OnClickListener {

	private Button nextButton;

	public void initViews() {
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		// TITLE
		final TitleBarView btnBack = (TitleBarView) findViewById(R.id.title_bar);
		/** 树立标题栏 **/
		btnBack.setPartsVisibility(View.INVISIBLE, 0, View.INVISIBLE, View.INVISIBLE);
		/** 固定标题 **/
		btnBack.setTitleText(R.string.register);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_activity);
		initViews();
	}

	/**
	 * Only nextButton registers this listener, so any click here means moving to the next screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this,
				RegisterActivityIdentify.class);
		startActivity(intent);
	}
}
