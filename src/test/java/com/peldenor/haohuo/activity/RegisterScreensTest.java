/*
 * Drives the registration screens under Robolectric. The first test clicks through the wizard,
 * using next() to follow each screen that gets started. It then opens the after-registration
 * screen directly with a "role" extra, once as company and once as driver. The company case checks
 * the first-edit flag in the login preferences right after the screen is created and again after
 * the user postpones, so those two reads must stay in that order. The second test loops over two
 * screens that both open the same car-condition editor, and checks the editor's spinners and back
 * buttons.
 */
package com.peldenor.haohuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.CompanyMainActivity;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.driver.DriverExpectDirectionActivity;
import com.peldenor.haohuo.activity.driver.DriverPerfectInfoActivity;
import com.peldenor.haohuo.activity.driver.EditCarCondation;
import com.peldenor.haohuo.app.ClientApplication;

import org.junit.Test;

/** The registration wizard, the screen after registering, and the car-condition screens. */
public class RegisterScreensTest extends AppTest {

	/**
	 * Takes the intent a screen last asked to start from its Robolectric shadow without launching
	 * it, so the caller can check the target class and extras.
	 */
	private static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void wizardAndRegisterSuccess() {
		Activity register = open(RegisterActivity.class, new Intent());
		assertTrue(visibleTexts(register).contains("注册"));
		register.findViewById(R.id.btn_next).performClick();
		Activity identify = next(register);
		assertTrue(visibleTexts(identify).contains("验证手机"));
		identify.findViewById(R.id.btn_register_details).performClick();
		Activity details = next(identify);
		assertEquals(RegisterDetailsActivity.class, details.getClass());
		assertTrue(visibleTexts(details).contains("注册信息"));

		// Opened straight from an intent rather than reached through the wizard; the "role" extra
		// selects the company branch, and the flag is read with no other step in between.
		Activity company = open(RegisterSuccessActivity.class, new Intent().putExtra("role", "company"));
		assertTrue(visibleTexts(company).contains("请完善您的信息，更有助于车源找到您"));
		assertEquals("isFirstEdit", ClientApplication.getInstance().getLoginPrefs()
				.getString("is_first_edit_personal_info", null));
		// Postponing must do three things: start the company main screen, finish this screen, and
		// rewrite the flag to "notFirstEdit".
		company.findViewById(R.id.btn_perfect_info_later).performClick();
		assertEquals(CompanyMainActivity.class.getName(), started(company).getComponent().getClassName());
		assertTrue(company.isFinishing());
		assertEquals("notFirstEdit", ClientApplication.getInstance().getLoginPrefs()
				.getString("is_first_edit_personal_info", null));

		Activity driver = open(RegisterSuccessActivity.class, new Intent().putExtra("role", "driver"));
		driver.findViewById(R.id.btn_perfect_info).performClick();
		// The driver branch passes its role on to the profile screen as the same "role" extra.
		Intent perfect = started(driver);
		assertEquals(DriverPerfectInfoActivity.class.getName(), perfect.getComponent().getClassName());
		assertEquals("driver", perfect.getStringExtra("role"));
	}

	@Test
	public void carConditionScreensOpenTheEditor() {
		// Both screens use the same button ids for the editor and for back, so one loop body
		// checks each of them.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(CarCondation.class,
				DriverExpectDirectionActivity.class)) {
			Activity condition = open(screen, new Intent());
			condition.findViewById(R.id.btn_modify_car_condation).performClick();
			Activity edit = next(condition);
			assertEquals(EditCarCondation.class, edit.getClass());
			// The condition screen is closed after the editor has started; the editor captured by
			// next() is still checked below.
			condition.findViewById(R.id.title_btn_left).performClick();
			assertTrue(condition.isFinishing());

			Spinner length = (Spinner) edit.findViewById(R.id.sp_edit_car_condation_car_length);
			Spinner weight = (Spinner) edit.findViewById(R.id.sp_edit_car_condation_car_weight);
			// The length spinner holds 5 entries; selecting index 3 shows "3.0", so an index and
			// its label are not the same number.
			assertEquals(5, length.getAdapter().getCount());
			length.setSelection(3);
			assertEquals("3.0", length.getSelectedItem().toString());
			assertTrue(weight.getAdapter().getCount() > 0);
			edit.findViewById(R.id.title_btn_left).performClick();
			assertTrue(edit.isFinishing());
		}
	}
}
