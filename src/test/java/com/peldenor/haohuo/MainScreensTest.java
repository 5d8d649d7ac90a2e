/*
 * Signs in through AppTest.signIn, then opens the bottom tabs and checks which fragment fills
 * fl_content, which inner fragment fills child_fragment and what texts the user sees. Rows in each
 * personal centre must start their screen, and the logout row must end the session both locally
 * and on the server, which the test checks by posting a login with the old token. A role switch
 * finishes one main screen and starts the other, in both directions. The last test turns on the
 * server's outage, counts finished Volley requests and checks that the screens stay open while
 * answers fail.
 */
package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.peldenor.haohuo.activity.AboutActivity;
import com.peldenor.haohuo.activity.GoodsInfoApplyForDealActivityV2;
import com.peldenor.haohuo.activity.UserFeedBackActivity;
import com.peldenor.haohuo.activity.VerifySmsActivity;
import com.peldenor.haohuo.activity.driver.DriverCarAuthentication;
import com.peldenor.haohuo.activity.driver.DriverCarDestinationActivity;
import com.peldenor.haohuo.activity.driver.DriverEditAvatarActivity;
import com.peldenor.haohuo.activity.driver.DriverPerfectInfoActivity;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.company.CarrierCallHistoryFragment;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterContainerFragment;
import com.peldenor.haohuo.fragment.driver.DriverDealBillFragment;
import com.peldenor.haohuo.fragment.driver.DriverFindGoodsFragment;
import com.peldenor.haohuo.fragment.driver.DriverPersonalCenterMainFragment;
import com.peldenor.haohuo.fragment.driver.PublishCarpoolingInfoFragment;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;
import com.peldenor.haohuo.view.TitleBarViewChooser;

import androidx.test.platform.app.InstrumentationRegistry;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Both main screens and their tabs, the driver's tabs 2 to 4, logout and role switch from both centres. */
public class MainScreensTest extends AppTest {

	/** The system destroys a finished activity once the next one shows. */
	static void destroy(Activity finished) {
		// next() starts the following screen but leaves the finished one alive, so this runs
		// pause, stop and destroy on it in the order the system does.
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		system.callActivityOnPause(finished);
		system.callActivityOnStop(finished);
		system.callActivityOnDestroy(finished);
	}

	private static Fragment shown(Activity main) {
		// fl_content holds the fragment of the selected bottom tab.
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}

	/** Opens a bottom tab: the tab's fragment and inner tab (if any), then the texts on the screen. */
	private static String tab(Activity main, int id) {
		click(main, id);
		// Tabs with no child fragment give an empty middle field, hence the double space in
		// "DriverPersonalCenterMainFragment |  | 我".
		Fragment inner = shown(main).getChildFragmentManager().findFragmentById(R.id.child_fragment);
		return shown(main).getClass().getSimpleName() + " | " + (inner == null ? "" : inner.getClass().getSimpleName())
				+ " | " + visibleTexts(main);
	}

	/** The HTTP status the server answers a login in that role with this session token. */
	private static int login(String token, String role) throws Exception {
		// setDoOutput with a written body makes this a POST. getResponseCode returns 401 as a
		// status instead of throwing, so both outcomes can be compared. The token is placed in the
		// JSON without escaping.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/login").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"sessionToken\":\"" + token + "\",\"role\":\"" + role + "\"}").getBytes("UTF-8"));
		return c.getResponseCode();
	}

	/**
	 * Once the tabs' lists have loaded, the centre's logout row closes the screen and ends the session here and
	 * on the server; the next start shows the login.
	 */
	private static void assertLogsOut(Activity main, int row, String role) throws Exception {
		PreferenceStore store = PreferenceStore.getInstance();
		String token = store.get("sessionToken");
		// A 200 before the logout shows the token was valid, so the 401 afterwards can only come
		// from the logout.
		assertEquals(200, login(token, role));
		// Waiting for the tabs' requests first keeps a late answer from arriving after the session
		// is cleared.
		runUntil(AppTest::settled);
		main.findViewById(row).performClick();
		assertTrue(main.isFinishing());
		assertNull(store.get("sessionToken"));
		// Lets the logout's own request reach the server before the token is checked again.
		runUntil(AppTest::settled);
		assertEquals(401, login(token, role));
		assertEquals(VerifySmsActivity.class, launch().getClass());
	}

	private static void assertOpens(Activity main, int row, Class<?> screen) {
		main.findViewById(row).performClick();
		// getNextStartedActivity consumes the intent, so each call sees only what its own row
		// started.
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void driverMainScreenTabsAndCentre() throws Exception {
		String phone = "13900000601";
		Activity main = signIn(phone, R.id.btn_driver_register);
		PreferenceStore store = PreferenceStore.getInstance();
		assertEquals("carrier", store.get("role"));
		// The carrier's info is fetched after sign-in finishes, so the test waits until it is
		// stored.
		runUntil(() -> store.get("carrier_info_json") != null);
		assertTrue(store.get("carrier_info_json").contains(phone));

		String publish = tab(main, R.id.buttom_driver_nav_2);
		// startsWith lets the lower part of the screen vary, and the message argument prints the
		// whole text when it fails.
		assertTrue(publish, publish.startsWith(
				"DriverFindGoodsFragment | DriverPublishEmptyCarFragment | 发布车源 | 发布记录 | 整车 | 拼车 | 出发日期"));
		((TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		// runUntil(() -> true) returns at once but then idles the main looper, which commits the
		// inner fragment switch.
		runUntil(() -> true);
		assertEquals(PublishCarpoolingInfoFragment.class,
				shown(main).getChildFragmentManager().findFragmentById(R.id.child_fragment).getClass());
		assertOpens(main, R.id.title_btn_right, DriverPublishCarHistoryActivity.class);

		String deals = tab(main, R.id.buttom_driver_nav_3);
		// The driver's deal tab opens on CompanyCallHistoryFragment, and its right title switches
		// to CarrierCallHistoryFragment.
		assertTrue(deals, deals.startsWith("DriverDealBillFragment | CompanyCallHistoryFragment | 交易记录 | 车源交易 | 货源交易"));
		((TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		runUntil(() -> true);
		assertEquals(CarrierCallHistoryFragment.class,
				shown(main).getChildFragmentManager().findFragmentById(R.id.child_fragment).getClass());

		String centre = tab(main, R.id.buttom_driver_nav_4);
		assertTrue(centre, centre.startsWith("DriverPersonalCenterMainFragment |  | 我 | " + phone));
		assertOpens(main, R.id.rl_driver_avatar, DriverEditAvatarActivity.class);
		assertOpens(main, R.id.rl_driver_info, DriverPerfectInfoActivity.class);
		assertOpens(main, R.id.rl_driver_car_auth, DriverCarAuthentication.class);
		assertOpens(main, R.id.rl_driver_destination, DriverCarDestinationActivity.class);
		assertOpens(main, R.id.rl_driver_feed_back, UserFeedBackActivity.class);
		assertOpens(main, R.id.rl_driver_about, AboutActivity.class);

		assertLogsOut(main, R.id.rl_driver_logout, "carrier");
	}

	@Test
	public void shipperMainScreenSwitchesRoleBothWaysAndLogsOut() throws Exception {
		String phone = "13900000602";
		Activity main = signIn(phone, R.id.btn_company_register);
		PreferenceStore store = PreferenceStore.getInstance();
		runUntil(() -> store.get("shipper_info_json") != null);
		assertTrue(store.get("shipper_info_json").contains(phone));
		assertTrue(tab(main, R.id.buttom_driver_nav_1).startsWith("CompanyCustomCarFragment | CompanyCarInfoFragment"));
		assertTrue(tab(main, R.id.buttom_driver_nav_2).startsWith("CompanyFindCarFragment | PublishFindEmptyCarFragment"));
		assertTrue(tab(main, R.id.buttom_driver_nav_3).startsWith("CompanyDealBillFragment | CompanyCallHistoryFragment"));
		assertTrue(tab(main, R.id.buttom_driver_nav_4).startsWith("CompanyPersonalCenterContainerFragment"));

		// Switching roles finishes this screen; next() waits for the other main screen, and
		// destroy ends the old one as the system would.
		main.findViewById(R.id.rl_shipper_change_role).performClick();
		assertTrue(main.isFinishing());
		Activity driver = next(main);
		destroy(main);
		assertEquals("carrier", store.get("role"));
		// The centre tab must be shown so its change-role row is in the layout.
		tab(driver, R.id.buttom_driver_nav_4);
		driver.findViewById(R.id.rl_driver_change_role).performClick();
		assertTrue(driver.isFinishing());
		Activity shipper = next(driver);
		destroy(driver);
		assertEquals(CompanyMainActivity.class, shipper.getClass());
		assertEquals("shipper", store.get("role"));

		tab(shipper, R.id.buttom_driver_nav_4);
		assertLogsOut(shipper, R.id.rl_company_logout, "shipper");
	}

	/** A gateway's error page (502, HTML) instead of the servers' answers: the update check and a screen's query fail quietly. */
	@Test
	public void errorPageInPlaceOfAnswersLeavesTheScreensUp() throws Exception {
		signIn("13900000603", R.id.btn_company_register);
		AtomicInteger failed = new AtomicInteger();
		// Counts every Volley request that finishes from here on, failed or not; sign-in has
		// already settled, so earlier requests are not counted.
		requestQueue().addRequestFinishedListener(request -> failed.incrementAndGet());
		// The server is shared by the whole run, so the finally block turns the outage off again
		// before later tests use it.
		server.outage(true);
		try {
			Activity main = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
			// An empty GoodsInfoDealBill is enough for the screen to send its query.
			Activity applicants = open(GoodsInfoApplyForDealActivityV2.class, new Intent().putExtra("deal_bill", new GoodsInfoDealBill()));
			// Two finished requests, the update check and the screen's query, plus settled()
			// ensure both failures have been delivered before the screens are checked.
			runUntil(() -> failed.get() >= 2 && settled());
			assertFalse(main.isFinishing());
			assertFalse(applicants.isFinishing());
		} finally {
			server.outage(false);
		}
	}
}
