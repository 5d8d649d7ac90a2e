package com.peldenor.haohuo.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/** The carrier's own screens from tab 4: name and avatar, profile, car authentication, destinations. */
public class DriverProfileTest extends AppTest {
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Signs a new carrier in and opens a row of the "me" tab. */
	static Activity open(String phone, int row) {
		Activity main = signIn(phone, R.id.btn_driver_register);
		main.findViewById(R.id.buttom_driver_nav_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return next(main);
	}

	static Map<String, Object> carrier(String phone) {
		for (Map<String, Object> a : server.objects("account"))
			if (phone.equals(a.get("phone")))
				for (Map<String, Object> c : server.objects("carrier"))
					if (c.get("_id").equals(a.get("carrier_id")))
						return c;
		return null;
	}

	/** Picks a photo from the gallery the screen opened: the test writes the image file the media store names. */
	static void pickPhoto(Activity screen) throws Exception {
		((View) ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_from_gallery)).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivity();
		File image = File.createTempFile("photo", ".png");
		Files.write(image.toPath(), PNG);
		Uri picked = Uri.parse("content://gallery/images/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(java.util.Collections.singletonList(android.provider.MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] {{image.getPath()}});
		shadowOf(screen.getApplication().getContentResolver()).setCursor(picked, row);
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
	}

	static void answer(Activity screen, int row, String extra, String value) {
		screen.findViewById(row).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(extra, value));
	}

	@Test
	public void nameAndAvatar() throws Exception {
		String phone = "13900000034";
		Activity edit = open(phone, R.id.rl_driver_avatar);
		assertEquals(DriverEditAvatarActivity.class, edit.getClass());
		edit.findViewById(R.id.rl_driver_select_avatar).performClick();
		pickPhoto(edit);
		runUntil(() -> String.valueOf(carrier(phone).get("avatar_url")).contains("-avatar_url-"));
		String url = (String) carrier(phone).get("avatar_url");
		assertTrue(java.util.Arrays.equals(PNG, server.file(url.substring(url.lastIndexOf('/') + 1))));
		((EditText) edit.findViewById(R.id.id_et_driver_name)).setText("赵四");
		edit.findViewById(R.id.title_btn_right).performClick();
		runUntil(() -> "赵四".equals(carrier(phone).get("username")));
		runUntil(edit::isFinishing);
	}

	@Test
	public void completeProfile() {
		String phone = "13900000037";
		Activity info = open(phone, R.id.rl_driver_info);
		assertEquals(DriverPerfectInfoActivity.class, info.getClass());
		((EditText) info.findViewById(R.id.et_driver_edit_car_condition_driver_name)).setText("钱五");
		info.findViewById(R.id.title_btn_right).performClick();
		assertEquals("请将信息填写完整", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		answer(info, R.id.rl_driver_personal_center_edit_car_type, "car_type", "厢式车|4.2");
		answer(info, R.id.rl_driver_personal_center_edit_car_purpose, "one_column", "普通运输");
		info.findViewById(R.id.title_btn_right).performClick();
		runUntil(info::isFinishing);
		Map<String, Object> c = carrier(phone);
		assertEquals("钱五", c.get("username"));
		assertEquals("厢式车", c.get("car_type"));
		assertEquals("4.2", c.get("car_length"));
		assertEquals("普通运输", c.get("car_purpose"));
	}

	@Test
	public void carAuthenticationWithBusinessCard() throws Exception {
		String phone = "13900000035";
		Activity auth = open(phone, R.id.rl_driver_car_auth);
		assertEquals(DriverCarAuthentication.class, auth.getClass());
		long loaded = System.currentTimeMillis() + 1500; // the screen's own refresh of the profile lands first
		runUntil(() -> System.currentTimeMillis() > loaded);
		auth.findViewById(R.id.rl_id_driver_auth_role_select).performClick();
		PopupWindow roles = shadowOf(auth.getApplication()).getLatestPopupWindow();
		shadowOf((GridView) roles.getContentView().findViewById(R.id.role_select_id_grid_view)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_id_driver_auth_fake_driver).getVisibility());
		auth.findViewById(R.id.rl_id_driver_auth_fake_business_card).performClick();
		pickPhoto(auth);
		runUntil(() -> String.valueOf(carrier(phone).get("business_card_url")).startsWith("http"));
		assertEquals("物流公司", carrier(phone).get("category"));
	}

	@Test
	public void oftenRunDestinations() {
		String phone = "13900000036";
		Activity auth = open(phone, R.id.rl_driver_car_auth);
		auth.findViewById(R.id.rl_driver_personal_center_edit_car_often_destination).performClick();
		Intent asked = shadowOf(auth).getNextStartedActivity();
		Activity dest = Robolectric.buildActivity(DriverCarDestinationActivity.class, asked).setup().get();
		dest.findViewById(R.id.id_btn_add_destination).performClick();
		PopupWindow popup = shadowOf(dest.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.id_grid_view);
		shadowOf(grid).performItemClick(1);
		shadowOf(grid).performItemClick(1);
		if (popup.isShowing())
			popup.getContentView().findViewById(R.id.id_btn_pop_grid_all).performClick();
		runUntil(() -> "深圳市".equals(carrier(phone).get("carrier_destination_often")));
		dest.findViewById(R.id.title_btn_left).performClick();
		shadowOf(auth).receiveResult(asked, shadowOf(dest).getResultCode(), shadowOf(dest).getResultIntent());
		assertEquals("深圳市|",
				((TextView) auth.findViewById(R.id.tv_driver_edit_car_condition_often_destination)).getText().toString());
	}
}
