/*
 * Asks a shipper for a user name and submits it as a user info update. On create the activity
 * registers with ClientApplication and with EventBus, and it leaves EventBus on destroy. Pressing
 * the title bar's right button sends the name if it is not empty. Any UserUpdateInfoSuccessEvent
 * received while the activity is registered then closes it.
 */
package com.peldenor.haohuo.activity.company;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.events.UserUpdateInfoSuccessEvent;
import com.peldenor.haohuo.view.TitleBarView;

import de.greenrobot.event.EventBus;

public class CompanyPerfectInfoActivity extends BaseActivity implements OnClickListener {
	private static final boolean DEBUG = ClientApplication.debug;

	private EditText usernameEdit;

	private RelativeLayout bizPlaceLayout;

	/**
	 * The last text read from the name field on submit; it stays empty until the right button is
	 * pressed.
	 */
	private String inputName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_perfect_info_activity);
		ClientApplication.getInstance().addActivity(this);
		EventBus.getDefault().register(this);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
		titleBar.setTitleText(R.string.my_avatar);
		titleBar.setBtnRightTxt(R.string.suggestions_activity_title_right);
		titleBar.setBtnLeftOnclickListener(this);
		titleBar.setBtnRightOnclickListener(this);

		usernameEdit = (EditText) findViewById(R.id.id_et_company_user_name);

		bizPlaceLayout = (RelativeLayout) findViewById(R.id.rl_company_main_biz_place);
		bizPlaceLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			inputName = usernameEdit.getText().toString();
			// An empty name sends nothing and shows no message, so the screen stays open.
			if (!inputName.isEmpty()) {
				// Only the name is updated; the avatar argument is null.
				AccountService.updateUserInfo(inputName, null);

			}
			break;
		}
	}

	/**
	 * Closes the screen on any successful user update event, not only on one caused by this
	 * screen's own submit.
	 */
	public void onEventMainThread(UserUpdateInfoSuccessEvent event) {
		if (DEBUG) {
			Logger.i("=============");
		}
		finish();
	}

}
