/*
 * Covers the carrier's own profile screens, each reached by signing a new carrier in with a
 * distinct phone and tapping a row on the fourth tab. The tests make changes through the UI and
 * then poll the fake server's carrier record until the change appears. The record is found in two
 * steps: account by phone, then carrier by the account's carrier_id. Some tests wait for the app
 * to go quiet before acting, so that a screen's own load cannot overwrite or race the step under
 * test.
 */
package com.peldenor.haohuo.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The carrier's own screens from tab 4: name and avatar, profile, car authentication, destinations. */
public class DriverProfileTest extends AppTest {
	/** Signs a new carrier in and opens a row of the "me" tab. */
	static Activity openCentreRow(String phone, int row) {
		// Each call signs in with a new phone, so every test gets its own account and carrier
		// record.
		Activity main = signIn(phone, R.id.btn_driver_register);
		click(main, R.id.buttom_driver_nav_4);
		main.findViewById(row).performClick();
		return next(main);
	}

	static Map<String, Object> carrier(String phone) {
		// Two lookups: the account row keyed by phone gives carrier_id, which is then used to find
		// the carrier row by "_id".
		return one("carrier", "_id", one("account", "phone", phone).get("carrier_id"));
	}

	@Test
	public void nameAndAvatar() throws Exception {
		String phone = "13900000034";
		Activity edit = openCentreRow(phone, R.id.rl_driver_avatar);
		assertEquals(DriverEditAvatarActivity.class, edit.getClass());
		edit.findViewById(R.id.rl_driver_select_avatar).performClick();
		pickPicture(edit);
		// Waits until the upload has given the carrier an avatar URL. The picked PNG bytes must
		// then equal the server's stored file, named by the part of the URL after its last '/'.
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
		Activity info = openCentreRow(phone, R.id.rl_driver_info);
		assertEquals(DriverPerfectInfoActivity.class, info.getClass());
		((EditText) info.findViewById(R.id.et_driver_edit_car_condition_driver_name)).setText("钱五");
		info.findViewById(R.id.title_btn_right).performClick();
		// Only the name is filled at this point, so saving is refused with the incomplete-form
		// toast and nothing is sent.
		assertEquals("请将信息填写完整", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Each answer() call fills one picker row with the value its server field should end up
		// holding; the car type row packs the type and the length around '|'.
		answer(info, R.id.rl_driver_personal_center_edit_car_type, "car_type", "厢式车|4.2");
		answer(info, R.id.rl_driver_personal_center_edit_car_purpose, "one_column", "普通运输");
		info.findViewById(R.id.title_btn_right).performClick();
		// the screen closes on the first of its three updates to answer
		runUntil(() -> info.isFinishing() && settled());
		// Polling until all requests have settled means all three fields are read back only after
		// the last update has landed.
		Map<String, Object> c = carrier(phone);
		assertEquals("钱五", c.get("username"));
		assertEquals("厢式车", c.get("car_type"));
		assertEquals("4.2", c.get("car_length"));
		assertEquals("普通运输", c.get("car_purpose"));
	}

	@Test
	public void carAuthenticationWithBusinessCard() throws Exception {
		String phone = "13900000035";
		Activity auth = openCentreRow(phone, R.id.rl_driver_car_auth);
		assertEquals(DriverCarAuthentication.class, auth.getClass());
		runUntil(AppTest::settled); // the screen's own refresh of the profile lands first
		auth.findViewById(R.id.rl_id_driver_auth_role_select).performClick();
		PopupWindow roles = shadowOf(auth.getApplication()).getLatestPopupWindow();
		// Picking grid item 2 shows the fake-driver block and later stores the category "物流公司".
		shadowOf((GridView) roles.getContentView().findViewById(R.id.role_select_id_grid_view)).performItemClick(2);
		// Runs the work the item click posted to the main looper before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_id_driver_auth_fake_driver).getVisibility());
		auth.findViewById(R.id.rl_id_driver_auth_fake_business_card).performClick();
		pickPicture(auth);
		runUntil(() -> String.valueOf(carrier(phone).get("business_card_url")).startsWith("http"));
		assertEquals("物流公司", carrier(phone).get("category"));
	}

	@Test
	public void carAuthenticationAsksForTypeAndLength() {
		String phone = "13900000038";
		// The seeded carrier has a category, plate and purpose but no car type or length, so
		// saving must be refused; the account links it to a freshly seeded shipper.
		Object carrier = seed("carrier", "phone", phone, "category", "司机", "car_number", "粤B12345", "car_purpose", "普通运输").get("_id");
		seed("account", "phone", phone, "carrier_id", carrier, "shipper_id", seed("shipper").get("_id"));
		Activity auth = openCentreRow(phone, R.id.rl_driver_car_auth);
		// Waits for both the network to go quiet and the purpose text to show the seeded value, so
		// the screen has finished loading before the save is tried.
		runUntil(() -> settled() && "普通运输".equals(((TextView) auth.findViewById(R.id.tv_driver_edit_car_condition_car_purpose)).getText().toString()));
		auth.findViewById(R.id.title_btn_right).performClick();
		assertEquals("请将信息填写完整", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Lets any request that the refused click might have sent land before checking that
		// car_type is still unset.
		runUntil(AppTest::settled);
		assertEquals(null, carrier(phone).get("car_type"));
	}

	@Test
	public void oftenRunDestinations() {
		String phone = "13900000036";
		Activity auth = openCentreRow(phone, R.id.rl_driver_car_auth);
		// Opens the destination screen from the row, runs the steps below on it, and returns it
		// for the class check.
		Activity dest = choose(auth, R.id.rl_driver_personal_center_edit_car_often_destination, picker -> {
			pickCity(picker, R.id.id_btn_add_destination, "广东省", "深圳市");
			runUntil(() -> "深圳市".equals(carrier(phone).get("carrier_destination_often")));
			// opened again and closed with no pick: nothing is added
			picker.findViewById(R.id.id_btn_add_destination).performClick();
			// Dismissing the city popup without a selection must leave the stored destinations
			// unchanged.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
			picker.findViewById(R.id.title_btn_left).performClick();
		});
		assertEquals(DriverCarDestinationActivity.class, dest.getClass());
		// The server field holds "深圳市", while the calling screen's text shows each destination
		// followed by a '|' separator.
		assertEquals("深圳市|",
				((TextView) auth.findViewById(R.id.tv_driver_edit_car_condition_often_destination)).getText().toString());
	}
}
