/*
 * Phone verification screen. The user requests an SMS code, types it in or has it taken from the
 * incoming message, and submits phone and code to AccountService. A broadcast receiver for
 * incoming SMS is registered in onCreate and removed in onDestroy. extractCode pulls the code out
 * of the message text. The result of registration arrives as a RegisterResults event on EventBus,
 * which opens role selection and marks the user as not a guest. A just-look link skips
 * registration and stores a guest role instead.
 */
package com.peldenor.haohuo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenor.haohuo.LoginChooseRoleActivity;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.RegisterResults;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.type.kuaihuo.Role;
import com.peldenor.haohuo.util.CountdownButton;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifySmsActivity extends BaseActivity implements OnClickListener {
	static final boolean DEBUG = ClientApplication.debug;
	private EditText phoneEdit;
	EditText codeEdit;
	Handler handler;
	private CountdownButton countDownTimer;
	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	/**
	 * Matches exactly four digits that do not touch other digits. For example, "code 1234." yields
	 * 1234, while "123456" has no match.
	 */
	private String codePattern = "(?<!\\d)\\d{4}(?!\\d)";
	String lastText;
	private String phoneNumber = "";
	private PreferenceStore prefs = PreferenceStore.getInstance();

	/**
	 * 从包含验证码的短消息中，提取验证码数字
	 * 
	 * @param content
	 *            包含验证码的短消息
	 * @return 如果短信内容中包含了验证码，就返回验证码，如果未包含验证码，就返回null
	 */
	final String extractCode(String content) {
		// Null or empty text returns null without compiling the pattern.
		if (!TextUtils.isEmpty(content)) {
			Pattern mPattern = Pattern.compile(codePattern);
			Matcher mMatcher = mPattern.matcher(content);
			// find takes the first four-digit run, so "room 5678, code 1234" yields 5678.
			if (mMatcher.find()) {
				return mMatcher.group();
			}
		}
		return null;
	}

	/**
	 * 发送短信验证码到指定的手机号
	 * 
	 * @param phone
	 *            用户指定的接收验证码的手机号
	 */
	private void sendSms(String phone) {
		AccountService.sendSmsCode(phone);
	}

	private void registerSmsReceiver() {
		handler = new SmsVerifyHandler(this);
		/* 实例化过滤器并设置要过滤的广播 */
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver is among the first to get the ordered SMS broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);
		/* 注册广播 */
		this.registerReceiver(smsReceiver, smsFilter);
	}

	private void initViews() {
		Button registerButton = (Button) findViewById(R.id.btn_rigister_begin_to_use);
		Button buttonTrySend = (Button) findViewById(R.id.send_sms_time);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		codeEdit = (EditText) findViewById(R.id.et_verity_sms);
		TextView justLookTextTextView = (TextView) findViewById(R.id.id_verify_sms_just_a_look);
		buttonTrySend.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		justLookTextTextView.setOnClickListener(this);
	}

	final void submitRegistration() {
		phoneNumber = phoneEdit.getText().toString();
		// Checks the phone first, then the code. Only when both are non-empty does it send, and it
		// does no format check.
		if (phoneNumber.isEmpty()) {
			Toast.makeText(this, "请先输入您的手机号码", Toast.LENGTH_LONG).show();
		} else {
			String code = codeEdit.getText().toString();
			if (code.isEmpty()) {
				Toast.makeText(this, "请将填写您收到的验证码", Toast.LENGTH_LONG).show();
			} else {

				// The outcome comes back through EventBus to onEventMainThread, not as a return
				// value.
				AccountService.verifyAndRegister(phoneNumber, code);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_sms_time:
			// A new countdown is built on every tap, but it is only started when a phone number
			// was entered.
			countDownTimer = new CountdownButton((Button) view, "验证", 60, 1);
			phoneNumber = phoneEdit.getText().toString();
			if (phoneNumber.isEmpty()) {
				Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_LONG).show();
			} else {
				countDownTimer.startCountdown();
				sendSms(phoneNumber);
			}
			break;

		case R.id.btn_rigister_begin_to_use:
			submitRegistration();
			break;
		case R.id.id_verify_sms_just_a_look:
			// Guest path: stores role guest and is_guest true, then leaves this screen for role
			// selection.
			prefs.putString("role", Role.GUEST.getDisplayName());
			prefs.putString("is_guest", "true");
			Intent intent = new Intent();
			intent.setClass(VerifySmsActivity.this,
					LoginChooseRoleActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verify_sms_activity);
		ClientApplication.getInstance().addActivity(this);
		initViews();
		registerSmsReceiver();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerSmsReceiver in onCreate, so the receiver and the subscription end
		// with the screen.
		this.unregisterReceiver(smsReceiver);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each RegisterResults event. This screen stays open beneath role
	 * selection, and is_guest is written after the new screen is started.
	 */
	public void onEventMainThread(RegisterResults results) {
		Intent intent = new Intent();
		intent.setClass(VerifySmsActivity.this, LoginChooseRoleActivity.class);
		startActivity(intent);
		prefs.putString("is_guest", "false");
	}
}
