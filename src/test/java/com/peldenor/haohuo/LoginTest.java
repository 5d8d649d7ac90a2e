/*
 * Drives the first and later starts through AppTest's helpers and checks the toasts, stored
 * preferences and server accounts each step leaves. smsPdu builds a raw SMS-DELIVER PDU, so the
 * test can broadcast an incoming SMS as the platform does and let the app fill in the code itself.
 * The other tests cover a stored role opening its main screen, Back twice exiting, and a guest
 * being sent back to the login.
 */
package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.peldenor.haohuo.activity.VerifySmsActivity;
import com.peldenor.haohuo.dao.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First start and later start, SMS login, guest entry and its guard, role choice. */
public class LoginTest extends AppTest {

	/** A GSM SMS-DELIVER PDU from a gateway number with a UCS-2 body. */
	static byte[] smsPdu(String from, String body) {
		// The bytes are written in the PDU's field order: SMSC length, first octet, sender
		// address, protocol id, coding scheme, timestamp, then user data.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes: "10690001" has 8 digits and takes 4 bytes.
		pdu.write(from.length());
		pdu.write(0x81);
		// An odd digit count is padded with F so that every byte holds two digits.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		// Each pair is written swapped as semi-octets, so "10" becomes 0x01; "10690001" is written
		// as 01 96 00 10.
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(0x00); // PID
		pdu.write(0x08); // UCS-2
		// The timestamp field takes exactly seven bytes, and the user data follows right after it.
		pdu.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x23 }, 0, 7);
		// With UCS-2 the length byte counts bytes, two per character here. write(int) keeps only
		// the low 8 bits, so the body must encode to at most 255 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		return pdu.toByteArray();
	}

	@Test
	public void smsCodeIsFilledInAndRegisters() {
		// Validation is checked in order: send with no phone, submit with no phone, then submit
		// with a phone but no code.
		Activity sms = launch();
		click(sms, R.id.send_sms_time);
		assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
		click(sms, R.id.btn_rigister_begin_to_use);
		assertEquals("请先输入您的手机号码", ShadowToast.getTextOfLatestToast());
		String phone = "13900000201";
		((EditText) sms.findViewById(R.id.et_phone_number)).setText(phone);
		click(sms, R.id.btn_rigister_begin_to_use);
		assertEquals("请将填写您收到的验证码", ShadowToast.getTextOfLatestToast());

		Button send = (Button) sms.findViewById(R.id.send_sms_time);
		send.performClick();
		// Sending goes through the server asynchronously, so the test waits for the success toast
		// before checking the countdown.
		runUntil(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString(), send.getText().toString().contains("秒"));

		// the gateway's SMS arrives; SmsReceiver fills in its code and submits it
		String code = server.lastSmsCode(phone);
		// The extras carry the PDU array and the 3gpp format, as the platform's SMS_RECEIVED
		// broadcast does.
		Intent delivered = new Intent("android.provider.Telephony.SMS_RECEIVED");
		delivered.putExtra("pdus", new Object[] { smsPdu("10690001", "您的验证码是" + code + "，10分钟内有效。") });
		delivered.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(delivered);
		// Nothing clicks submit here, so reaching the role screen shows that the broadcast alone
		// filled in the code and submitted it.
		Activity choose = next(sms);
		assertEquals(code, ((EditText) sms.findViewById(R.id.et_verity_sms)).getText().toString());
		assertEquals(LoginChooseRoleActivity.class, choose.getClass());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		PreferenceStore store = PreferenceStore.getInstance();
		assertEquals(phone, store.get("register_phone"));
		assertNotNull(store.get("sessionToken"));
		assertEquals("false", store.get("is_guest"));
		assertTrue(server.objects("account").stream().anyMatch(a -> phone.equals(a.get("phone"))));
		// the user leaves at the role choice: with no role stored, the next start shows the login again
		assertEquals(VerifySmsActivity.class, launch().getClass());
	}

	@Test
	public void laterStartOpensTheStoredRolesMainScreen() {
		Activity main = signIn("13900000202", R.id.btn_company_register);
		assertEquals(CompanyMainActivity.class, main.getClass());
		PreferenceStore store = PreferenceStore.getInstance();
		assertEquals("shipper", store.get("role"));
		// the first start stored the apk info and fetched the newer config params
		assertNotNull(store.get("apk_info_apkToken"));
		assertNotNull(store.get("app_param_config"));
		// Back twice exits
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// After the exit, launching again skips the login because the role and session are still
		// stored.
		assertEquals(CompanyMainActivity.class, launch().getClass());
	}

	@Test
	public void guestIsSentBackToTheLogin() {
		Activity sms = launch();
		// Choosing to just look finishes the login screen and goes straight to the role choice.
		Activity choose = next(click(sms, R.id.id_verify_sms_just_a_look));
		assertTrue(sms.isFinishing());
		Activity main = next(click(choose, R.id.btn_driver_register));
		assertEquals("carrier", PreferenceStore.getInstance().get("role"));
		// The guard fires only when the guest confirms publishing an empty car, not when the
		// publish tab opens.
		click(main, R.id.buttom_driver_nav_2);
		click(main, R.id.btn_driver_publish_empty_confirm_ok);
		assertEquals(VerifySmsActivity.class, next(main).getClass());
		assertEquals("请先使用手机号码进行登录!!", ShadowToast.getTextOfLatestToast());
		// a guest never gets first_login, so the next start shows the login again
		assertEquals(VerifySmsActivity.class, launch().getClass());
	}
}
