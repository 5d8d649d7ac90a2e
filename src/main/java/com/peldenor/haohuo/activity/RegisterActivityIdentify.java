/*
 * Second registration screen, reached from RegisterActivity. It sets the title and opens
 * RegisterDetailsActivity when the details button is tapped. No code is entered or checked in this
 * class.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;

public class RegisterActivityIdentify extends Activity implements OnClickListener {
	private Button detailsButton;

	private void initViews() {
		detailsButton = (Button) findViewById(R.id.btn_register_details);
		// Logs the button on every launch; this log is not gated by a debug flag.
		Log.i("RegisterActivityIdentify", "RegisterActivityIdentify"
				+ detailsButton);
		detailsButton.setOnClickListener(this);
		// title
		final TitleBarView btnBack = (TitleBarView) findViewById(R.id.title_bar);
		/** 隐藏标题栏 **/
		btnBack.setPartsVisibility(View.INVISIBLE, 0, View.INVISIBLE, View.INVISIBLE);
		/** 固定标题 **/
		btnBack.setTitleText(R.string.identify);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_activity_identifying_code);
		initViews();
	}

	/**
	 * detailsButton is the only view that uses this listener, so every click moves on to the
	 * details screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(RegisterActivityIdentify.this,
				RegisterDetailsActivity.class);
		startActivity(intent);
	}
}
