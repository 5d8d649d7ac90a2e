/*
 * Screen shown after registration that sends the user either to the role's info form or straight
 * to the role's main screen. The role comes from the intent extras and is matched against the
 * plain strings driver and company. It also records in the login preferences whether the user
 * chose to fill in personal info. onCreate sets that flag to isFirstEdit, and the later button
 * overwrites it with notFirstEdit.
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
import android.widget.TextView;

import com.peldenor.haohuo.CompanyMainActivity;
import com.peldenor.haohuo.DriverMainActivity;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.activity.driver.DriverPerfectInfoActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.type.kuaihuo.Role;

public class RegisterSuccessActivity extends Activity implements
		OnClickListener {
	private static final boolean DEBUG = ClientApplication.debug;
	private Button perfectInfoButton, laterButton;
	/**
	 * Read from the intent in onCreate before initViews runs, because initViews already compares
	 * it.
	 */
	private String role;
	private TextView contentView;

	private void initViews() {
		perfectInfoButton = (Button) findViewById(R.id.btn_perfect_info);
		laterButton = (Button) findViewById(R.id.btn_perfect_info_later);
		contentView = (TextView) findViewById(R.id.id_content_msg);
		// Company users get a different prompt; every other role keeps the layout's text.
		if (role.equals(Role.COMPANY.getDisplayName())) {
			contentView.setText("请完善您的信息，更有助于车源找到您");
		}
		perfectInfoButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_perfect_info:
			Bundle bundle = new Bundle();

			// Only driver and company pick a target class, and the same role string is passed on
			// to the form in the bundle.
			if (role.equals("driver")) {
				bundle.putString("role", "driver");
				intent.setClass(RegisterSuccessActivity.this,
						DriverPerfectInfoActivity.class);
			}
			if (role.equals("company")) {
				bundle.putString("role", "company");
				intent.setClass(RegisterSuccessActivity.this,
						CompanyPerfectInfoActivity.class);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			// finish keeps this screen out of the back stack. On this path the preference flag
			// stays at isFirstEdit.
			this.finish();
			break;
		case R.id.btn_perfect_info_later:

			if (role.equals("driver")) {
				intent.setClass(RegisterSuccessActivity.this,
						DriverMainActivity.class);
			} else if (role.equals("company")) {
				intent.setClass(RegisterSuccessActivity.this,
						CompanyMainActivity.class);
			}
			startActivity(intent);
			// apply saves the preference in the background, so the value is in memory at once but
			// may reach disk only after the next screen has opened.
			this.finish();

			/**
			 * 这个是首次登陆时，选择的暂时完善信息 --因此，无论过后是否实行完善信息，也只能保证其跳过
			 **/
			ClientApplication.getInstance()
					.getLoginPrefs()
					.edit()
					.putString("is_first_edit_personal_info", "notFirstEdit")
					.apply();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.register_success_activity);
		ClientApplication.getInstance().addActivity(this);
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must supply a role extra, since initViews and onClick both call
		// equals on it.
		role = bundle.getString("role");
		if (DEBUG) {
			Log.i("RegisterSuccessActivity", "=========role===>>" + role);
		}
		initViews();
		/** 标记为首次编辑个人信息 **/
		ClientApplication.getInstance()
				.getLoginPrefs()
				.edit()
				.putString("is_first_edit_personal_info", "isFirstEdit")
				.apply();
	}
}
