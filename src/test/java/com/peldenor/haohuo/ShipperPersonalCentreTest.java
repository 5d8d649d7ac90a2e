/*
 * Signs in as a shipper and drives the personal-centre tab and each screen its rows open, checking
 * both what the screens show and the records the server ends up holding. Most steps are
 * asynchronous, so checks poll with runUntil until the server objects, the cached
 * "shipper_info_json" preference or the views reach the expected state. The PreferenceStore
 * singleton supplies the signed-in user's "_id" for matching server records. The static Rows map
 * stands in for the contacts database in the fleet test, and the server outage flag is reset in a
 * finally block so a failing assertion cannot leave the server down for later tests.
 */
package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.activity.AboutActivity;
import com.peldenor.haohuo.activity.UserFeedBackActivity;
import com.peldenor.haohuo.activity.WebViewActivity;
import com.peldenor.haohuo.activity.company.CompanyAuthentication;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The shipper's personal centre (tab 4) and the screens its rows open: centre, name, avatar,
 * authentication, destinations, own fleet, feedback, about.
 */
public class ShipperPersonalCentreTest extends AppTest {

	/** Signs in as a shipper and opens tab 4, the personal centre. */
	static Activity centre(String phone) {
		// The company register button makes the new account a shipper; tab 4 is then clicked, and
		// the wait ends only once the avatar row can be found, which the tests' first clicks rely
		// on.
		Activity main = signIn(phone, R.id.btn_company_register);
		main.findViewById(R.id.buttom_driver_nav_4).performClick();
		runUntil(() -> main.findViewById(R.id.rl_company_avatar) != null);
		return main;
	}

	/** A shipper with a name, on tab 4. */
	static Activity namedCentre(String phone, String name) {
		Activity main = centre(phone);
		// The profile screen is built directly rather than reached by a click, so nothing on main
		// changes until the app refreshes the profile.
		completeName(Robolectric.buildActivity(CompanyPerfectInfoActivity.class).setup().get(), name);
		// the refresh after the update brings the name to the open tab
		runUntil(() -> shows(main, R.id.id_company_owner_name, name));
		return main;
	}

	/** An account whose shipper profile the server holds already, with this phone and these fields. */
	static void seedShipper(String phone, Object... namesAndValues) {
		// fields turns alternating name/value arguments into a map, e.g. ("username", "A",
		// "category", "") gives {username=A, category=}; phone is then set from the argument so it
		// always matches the account.
		Map<String, Object> profile = fields(namesAndValues);
		profile.put("phone", phone);
		// The account links the new shipper's _id and a newly seeded carrier's _id, so signing in
		// with this phone finds this profile instead of creating an empty one.
		seed("account", "phone", phone, "shipper_id", server.add("shipper", profile).get("_id"), "carrier_id", seed("carrier").get("_id"));
	}

	/**
	 * Returns false, rather than throwing, while the view is absent, so it can be polled in
	 * runUntil before the tab is built; the text must match exactly.
	 */
	static boolean shows(Activity a, int id, String text) {
		TextView view = (TextView) a.findViewById(id);
		return view != null && text.equals(view.getText().toString());
	}

	@Test
	public void centreShowsProfileGatesRowsOnTheNameAndInvitesBySms() {
		Activity main = centre("13900000161");
		assertTrue(visibleTexts(main).contains("13900000161"));
		// no name yet: the rows that need a profile say so and open nothing
		main.findViewById(R.id.rl_company_avatar).performClick();
		assertEquals("请先去完善用户信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The invite row starts an SMS compose intent whose body is the invite_sms string
		// resource.
		main.findViewById(R.id.id_rl_company_personal_center_invite_friend).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(main.getString(R.string.invite_sms), sms.getStringExtra("sms_body"));
	}

	@Test
	public void missingNameLeadsToProfileCompletionFromPublishing() {
		Activity main = centre("13900000171");
		// With no name, tab 2 shows a confirm dialog instead of the publishing form; its OK button
		// opens the profile completion screen.
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		runUntil(() -> main.findViewById(R.id.btn_confirm_ok) != null);
		main.findViewById(R.id.btn_confirm_ok).performClick();
		Activity perfect = next(main);
		assertEquals(CompanyPerfectInfoActivity.class, perfect.getClass());
		completeName(perfect, "王五");
		// Going back to tab 4 makes it show the name completed from the publishing path.
		main.findViewById(R.id.buttom_driver_nav_4).performClick();
		runUntil(() -> shows(main, R.id.id_company_owner_name, "王五"));
	}

	@Test
	public void feedbackReachesTheServer() {
		Activity main = namedCentre("13900000231", "赵六");
		main.findViewById(R.id.rl_company_feed_back).performClick();
		Activity feedback = next(main);
		assertEquals(UserFeedBackActivity.class, feedback.getClass());
		((EditText) feedback.findViewById(R.id.et_suggestion)).setText("车太少");
		// The title bar's right button sends the text; the screen finishes once the send succeeds.
		feedback.findViewById(R.id.title_btn_right).performClick();
		runUntil(() -> feedback.isFinishing());
		assertEquals("举报信息已发送", ShadowToast.getTextOfLatestToast());
		// The feedback record must carry the signed-in user's _id as reporter_id, not just the
		// text.
		String id = PreferenceStore.getInstance().getString("_id");
		assertTrue(server.objects("feedback").stream()
				.anyMatch(f -> "车太少".equals(f.get("content")) && id.equals(f.get("reporter_id"))));
	}

	@Test
	public void aboutShowsVersionAndOpensItsPages() {
		Activity main = centre("13900000241");
		main.findViewById(R.id.rl_company_about).performClick();
		Activity about = next(main);
		assertEquals(AboutActivity.class, about.getClass());
		// Only checks that some text is shown, not its exact wording.
		assertTrue(visibleTexts(about).length() > 0);
		// The second row opens the web page screen, which must load "/que.html" from the server's
		// base URL.
		about.findViewById(R.id.rl_ll_2).performClick();
		Activity page = next(about);
		assertEquals(WebViewActivity.class, page.getClass());
		assertEquals(server.url() + "/que.html",
				shadowOf((WebView) page.findViewById(R.id.id_about_web_view)).getLastLoadedUrl());
		page.findViewById(R.id.title_btn_left).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void mainBizDestinationPickedIsStoredAndShown() {
		Activity main = namedCentre("13900000211", "钱七");
		// A one-element array, because the lambda below cannot assign a local variable of the
		// test.
		String[] picked = new String[1];
		choose(main, R.id.rl_company_main_biz_place, dest -> {
			pickRegion(dest, R.id.id_btn_add_destination, "北京市", "北京市", "东城区");
			ListView list = (ListView) dest.findViewById(R.id.listview_driver_edit_car_destination);
			// The first item is read from the adapter instead of being written out, so the test
			// does not depend on how the picked region is formatted.
			picked[0] = (String) list.getAdapter().getItem(0);
			// Waits until the server's shipper record holds exactly that item as its often-used
			// destination.
			runUntil(() -> picked[0].equals(one("shipper", "phone", "13900000211").get("shipper_destination_often")));
			// opened again and closed with no pick: nothing is added
			dest.findViewById(R.id.id_btn_add_destination).performClick();
			// Dismissing the popup is the "closed with no pick" case.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
			assertEquals(1, list.getAdapter().getCount());
			// a second city, removed while offline, leaves the list at once
			pickRegion(dest, R.id.id_btn_add_destination, "北京市", "北京市", "西城区");
			runUntil(() -> list.getChildCount() == 2);
			// Both Wi-Fi and mobile are reported disconnected, so the trash click below has no
			// network at all and the row must still go at once.
			ConnectivityManager network = (ConnectivityManager) dest.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
				shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
			list.getChildAt(1).findViewById(R.id.img_trash).performClick();
			runUntil(() -> list.getChildCount() == 1);
			// Back on main, the destination row shows only the first pick, since the second was
			// removed.
			dest.findViewById(R.id.title_btn_left).performClick();
		});
		assertTrue(shows(main, R.id.id_company_main_biz_destination, picked[0]));
	}

	@Test
	public void storedDestinationIsShownTrimmed() {
		// The stored value ends in a space; the tab must show it trimmed.
		seedShipper("13900000221", "username", "郑十", "shipper_destination_often", "上海市 ");
		Activity main = centre("13900000221");
		runUntil(() -> shows(main, R.id.id_company_main_biz_destination, "上海市"));
	}

	@Test
	public void storedDestinationsAreShownWhileTheServerIsDown() {
		// Two destinations separated by "|"; the tab is expected to join them with "、".
		seedShipper("13900000222", "username", "郑十一", "shipper_destination_often", "上海市|杭州市");
		Activity main = signIn("13900000222", R.id.btn_company_register);
		// String.valueOf turns a missing preference into "null", so contains cannot throw before
		// the profile is cached; waiting for settled too means no reply is still in flight when
		// the outage starts.
		runUntil(() -> String.valueOf(PreferenceStore.getInstance().getString("shipper_info_json")).contains("杭州市") && settled());
		// From here the tab can only use the cached profile, so the assertion checks it is built
		// from preferences.
		server.outage(true);
		try {
			click(main, R.id.buttom_driver_nav_4);
			runUntil(AppTest::settled);
			assertTrue(shows(main, R.id.id_company_main_biz_destination, "上海市、杭州市"));
		} finally {
			server.outage(false);
		}
	}

	/** Waits until the shipper's field holds the URL of an uploaded file, checks that file is the picture, returns the URL. */
	static String uploaded(String phone, String field) {
		// String.valueOf again guards the null the field holds before the upload lands.
		runUntil(() -> String.valueOf(one("shipper", "phone", phone).get(field)).startsWith("http://files.example/"));
		String url = (String) one("shipper", "phone", phone).get(field);
		assertTrue(Arrays.equals(PNG, server.file(url.substring("http://files.example/".length()))));
		return url;
	}

	/** A content provider that answers each Uri with the rows a test gave it (first row: the column names). */
	public static class Rows extends ContentProvider {
		/**
		 * Static and shared by every test in the run, keyed by the full Uri string; a test must
		 * put rows for each Uri the app queries, since a missing key makes rows null and rows[0]
		 * throws.
		 */
		static final Map<String, String[][]> ROWS = new HashMap<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[][] rows = ROWS.get(uri.toString());
			// The first row gives the column names; projection, selection and sort order are
			// ignored, so every query of a Uri returns all its rows.
			MatrixCursor cursor = new MatrixCursor(rows[0]);
			for (int i = 1; i < rows.length; i++)
				cursor.addRow(rows[i]);
			return cursor;
		}

		/**
		 * Every other provider operation does nothing, returning null or 0.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void avatarPickedFromGalleryIsUploadedAndStored() throws Exception {
		Activity main = namedCentre("13900000181", "孙八");
		main.findViewById(R.id.rl_company_avatar).performClick();
		Activity avatar = next(main);
		avatar.findViewById(R.id.id_rl_company_upload_avatar).performClick();
		// The upload starts from the avatar screen, and its result is read back from the server's
		// shipper record below.
		pickPicture(avatar);

		String url = uploaded("13900000181", "avatar_url");
		// the screen opened again, once the app has refreshed the profile, shows the stored avatar
		runUntil(() -> PreferenceStore.getInstance().getString("shipper_info_json").contains(url));
		// Built fresh from the same class, so the image shown comes from the refreshed profile,
		// not from the old screen's state.
		Activity again = Robolectric.buildActivity(avatar.getClass()).setup().get();
		assertEquals(url, ((NetworkImageView) again.findViewById(R.id.id_company_avatar)).getImageURL());
		// and saves the rest of the profile
		((EditText) again.findViewById(R.id.id_et_company_name)).setText("八方物流");
		again.findViewById(R.id.title_btn_right).performClick();
		// Both conditions: the screen finishing alone would not prove the company name reached the
		// server.
		runUntil(() -> again.isFinishing() && "八方物流".equals(one("shipper", "phone", "13900000181").get("company_name")));
	}

	@Test
	public void shipperAuthenticationCategoryAndImageReachTheServer() throws Exception {
		// a named shipper whose category the server holds as "" (none chosen yet)
		seedShipper("13900000191", "username", "周九", "category", "");
		Activity main = centre("13900000191");
		// The auth screen is opened only after the seeded profile is cached, so it starts with no
		// category chosen.
		runUntil(() -> String.valueOf(PreferenceStore.getInstance().getString("shipper_info_json")).contains("周九"));
		main.findViewById(R.id.rl_company_auth).performClick();
		Activity auth = next(main);
		ListView rows = (ListView) auth.findViewById(R.id.id_listview_test_auth);
		runUntil(AppTest::settled);
		// With an empty category, no document rows are required.
		assertEquals(0, rows.getAdapter().getCount());
		auth.findViewById(R.id.id_rl_company_car_auth_role_choose).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Item 4 of the category grid is the one the wait below expects to be stored.
		shadowOf((GridView) popup.getContentView().findViewById(R.id.role_select_id_grid_view)).performItemClick(4);
		// the forwarder ("货代") needs a business card and an ID card; a refresh sent before the choice may
		// answer late and rebuild the rows for no category, so the rows are read once all answers are in
		runUntil(() -> settled() && "货代".equals(one("shipper", "phone", "13900000191").get("category")) && rows.getAdapter().getCount() == 2
				&& "名片".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.id_role_auth_select_key)).getText().toString()));
		// getView with no old view builds a fresh row for the first document, whose picture cell
		// starts the pick.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_driver_role_auth_select_pic_cell).performClick();
		pickPicture(auth);
		// The business card picture must land in the shipper record's business_card_url field.
		uploaded("13900000191", "business_card_url");
	}

	@Test
	public void driverPickedFromContactsJoinsTheOwnFleet() {
		// a driver known to the LeanCloud backend, and in the phone's contacts
		Map<String, Object> driver = seed("_User", "phone", "13900000229", "username", "吴司机");
		// Registered under the contacts authority, so the app's contact queries are answered from
		// Rows.ROWS.
		Robolectric.buildContentProvider(Rows.class).create("com.android.contacts");
		// Contact 5 reports a phone number; the phones Uri then gives the driver's number.
		Rows.ROWS.put("content://com.android.contacts/contacts/5", new String[][] { { "has_phone_number", "_id" }, { "1", "5" } });
		Rows.ROWS.put("content://com.android.contacts/data/phones", new String[][] { { "data1", "data2" }, { "13900000229", "2" } });

		Activity main = namedCentre("13900000221", "郑十");
		main.findViewById(R.id.rl_company_address).performClick();
		Activity fleet = next(main);
		fleet.findViewById(R.id.title_btn_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_add_from_contacts).performClick();
		// The add-from-contacts button starts a pick for result; the test answers it with contact
		// 5's Uri.
		Intent pick = shadowOf(fleet).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(fleet).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/5")));
		String me = PreferenceStore.getInstance().getString("_id");
		// Joining the fleet means a _Follow record from the signed-in user to the driver's
		// objectId.
		runUntil(() -> server.objects("_Follow").stream()
				.anyMatch(f -> me.equals(f.get("user")) && driver.get("objectId").equals(f.get("followee"))));
		// the fleet screen opened again lists the driver, once, and once still after a pull-down
		Activity again = Robolectric.buildActivity(fleet.getClass()).setup().get();
		runUntil(() -> visibleTexts(again).contains("吴司机"));
		PullToRefreshListView pull = again.findViewById(R.id.custom_long_car_refresh_list);
		pullDown(pull);
		runUntil(() -> pull.isRefreshing());
		runUntil(() -> !pull.isRefreshing());
		runFor(1000); // the rows are saved and read again
		// Exactly one row: the pull-down refresh must not add the driver a second time.
		assertEquals(1, rows(pull.getRefreshableView()));
	}

	/** Nothing opens CompanyAuthentication: it starts from an explicit intent, as the manifest allows. */
	@Test
	public void companyAuthenticationUploadsThroughLeanCloudAndLinksTheUser() throws Exception {
		// Called only to sign in as a shipper; the returned screen is not used.
		centre("13900000201");
		Activity auth = Robolectric.buildActivity(CompanyAuthentication.class).setup().get();
		auth.findViewById(R.id.title_btn_right).performClick();
		// Submitting with no pictures gives the incomplete-form toast.
		assertEquals("请将信息填写完整!", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = ClientApplication.getInstance().getLoginPrefs();
		auth.findViewById(R.id.id_rl_company_home_head_pic).performClick();
		// a picture that the media store has no row for is passed over, and the photo dialog stays
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_from_gallery).performClick();
		Intent unnamed = shadowOf(auth).getNextStartedActivityForResult().intent;
		shadowOf(auth).getNextStartedActivity();
		// The reply names a picture the media store has no row for.
		shadowOf(auth).receiveResult(unnamed, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/8")));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		pickPicture(auth);
		// The upload result is kept in the login preferences under auth_head_url, read here once
		// it is set.
		runUntil(() -> !prefs.getString("auth_head_url", "").isEmpty());
		auth.findViewById(R.id.id_rl_company_user_business_card).performClick();
		pickPicture(auth);
		runUntil(() -> !prefs.getString("business_card_url", "").isEmpty());
		auth.findViewById(R.id.title_btn_right).performClick();
		String me = PreferenceStore.getInstance().getString("_id");
		// Submitting links the user to a companyInfo record through user_info_id; the wait ends
		// when that link exists.
		runUntil(() -> server.objects("_User").stream().anyMatch(u -> me.equals(u.get("objectId")) && u.get("user_info_id") != null));
		Map<String, Object> user = server.objects("_User").stream().filter(u -> me.equals(u.get("objectId"))).findFirst().get();
		Map<String, Object> info = server.objects("companyInfo").stream()
				.filter(c -> user.get("user_info_id").equals(c.get("objectId"))).findFirst().get();
		String head = (String) info.get("auth_head_url");
		// The file name is taken after the last '/' of the stored URL, and its bytes must be the
		// picked PNG.
		assertTrue(Arrays.equals(PNG, server.file(head.substring(head.lastIndexOf('/') + 1))));
		assertTrue(((String) info.get("business_card_url")).startsWith(server.url()));
	}
}
