/*
 * Role chooser shown full-screen with no title bar. The driver button opens DriverMainActivity and
 * the company button opens CompanyMainActivity. This screen then finishes, so Back does not return
 * to it.
 */
package com.peldenor.haohuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.avos.avoscloud.AVAnalytics;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;

public class LoginChooseRoleActivity extends BaseActivity implements
		OnClickListener {

	private static final boolean debug = ClientApplication.debug;

	private void bindButtons() {
		Button driverButton = (Button) findViewById(R.id.btn_driver_register);
		Button companyButton = (Button) findViewById(R.id.btn_company_register);
		driverButton.setOnClickListener(this);
		companyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Starts the chosen main screen, then finishes this one so it leaves the back stack.
		Intent intent = new Intent();
		if (v.getId() == R.id.btn_driver_register) {
			intent.setClass(this, DriverMainActivity.class);

		} else if (v.getId() == R.id.btn_company_register) {
			intent.setClass(this, CompanyMainActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both the no-title feature and the fullscreen flag are set before setContentView, which
		// Android requires for window features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);
		ClientApplication.getInstance().addActivity(this);
		bindButtons();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}
}
