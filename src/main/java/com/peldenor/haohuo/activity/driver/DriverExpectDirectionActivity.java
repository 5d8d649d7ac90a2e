/*
 * Shows the driver's expected-direction screen with a back button and a modify button that opens
 * EditCarCondation. Only those two buttons receive this activity as their click listener, although
 * the title bar's right button is given text.
 */
package com.peldenor.haohuo.activity.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;

public class DriverExpectDirectionActivity extends Activity implements OnClickListener {
	TitleBarView titleBar;
	private Button modifyButton;

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.driver_expect_direction_title);
		titleBar.setBtnLeftOnclickListener(this);
		titleBar.setBtnRightTxt(R.string.driver_expect_direction_title_modify);

		modifyButton = (Button) findViewById(R.id.btn_modify_car_condation);
		modifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// Any other view id falls to the default branch and does nothing.
		switch (view.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.btn_modify_car_condation:
			Intent intent = new Intent();
			// Started with an explicit intent, no extras and no request code, so nothing is
			// returned to this screen.
			intent.setClass(this, EditCarCondation.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driver_expect_direction_activity);
		initViews();
	}


}
