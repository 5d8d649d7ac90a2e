/*
 * Tests the carrier's publish tab. The empty-car form and the carpool form are filled with answer
 * and pickCity, then submitted once too early and once complete. Each test checks the car record
 * stored on the server and the history screen opened next. seedDriver writes the carrier, shipper
 * and account records before sign-in, and car finds a published record by category and phone
 * afterwards. One test also pages the history list and fires its last-row listener twice to check
 * that each page is added once.
 */
package com.peldenor.haohuo.fragment.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;
import com.peldenor.haohuo.dao.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

/** The carrier's tab 2: publish an empty car or carpool space, then the published history. */
public class DriverPublishTest extends AppTest {

	/** An account that already has a carrier profile with a name and a role, as the server keeps it. */
	static void seedDriver(String phone) {
		// car_type is never entered on the form; the published record copies it from here, as the
		// 厢式车 check below shows.
		Object carrier = seed("carrier", "username", "李师傅", "phone", phone, "category", "司机", "car_type", "厢式车",
				"car_length", "4.2", "car_purpose", "普通运输", "is_v", "0").get("_id");
		Object shipper = seed("shipper").get("_id");
		// The account ties the phone to both profiles by their _id.
		seed("account", "phone", phone, "carrier_id", carrier, "shipper_id", shipper);
	}

	static Map<String, Object> car(String phone, String category) {
		// Linear search for the first car of that category ("0" empty car, "1" carpool) and
		// carrier_phone. It returns null when none matches, so a missing publish fails on the
		// first get in the caller.
		for (Map<String, Object> c : server.objects("car"))
			if (category.equals(c.get("category")) && phone.equals(c.get("carrier_phone")))
				return c;
		return null;
	}

	@Test
	public void publishEmptyCarShowsInHistory() {
		seedDriver("13900000031");
		Activity main = signIn("13900000031", R.id.btn_driver_register);
		click(main, R.id.buttom_driver_nav_2);
		// Submitting the empty form only toasts; the test then fills every field.
		main.findViewById(R.id.btn_driver_publish_empty_confirm_ok).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		answer(main, R.id.driver_find_car_go_date, "go_date", new Date());
		answer(main, R.id.driver_find_expect_goods_type, "goods_type", "重货");
		// Bright spots are labels, each ending in "|", and are stored unchanged in
		// car_bright_spot.
		answer(main, R.id.driver_find_car_service_bright_spot, "bright_spot", "守时|车况好|");
		pickCity(main, R.id.company_publish_goods_info_start_place, "广东省", "深圳市");
		// The start label is read from the form rather than written out, since its text is
		// whatever the region picker put there.
		String start = ((android.widget.TextView) main.findViewById(R.id.tv_where_to_start)).getText().toString();
		// Start and destination are the same city, and the form accepts that.
		pickCity(main, R.id.driver_find_car_to_city, "广东省", "深圳市");
		main.findViewById(R.id.btn_driver_publish_empty_confirm_ok).performClick();
		runUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> car = car("13900000031", "0");
		assertEquals(start, car.get("place_start"));
		assertEquals("重货", car.get("expect_goods"));
		assertEquals("守时|车况好|", car.get("car_bright_spot"));
		assertEquals("厢式车", car.get("car_type"));
		Activity history = next(main);
		assertEquals(DriverPublishCarHistoryActivity.class, history.getClass());
		runUntil(() -> visibleTexts(history).contains(start));
	}

	/** Twelve cars the carrier published, the newest with six bright spots: a page of ten, then the rest, each row once. */
	@Test
	public void historyShowsEachPageOnceWithAllBrightSpots() throws Exception {
		seedDriver("13900000033");
		signIn("13900000033", R.id.btn_driver_register);
		// The id that sign-in stored under "_id" is used as carrier_id, so the seeded cars count
		// as this carrier's.
		String me = PreferenceStore.getInstance().getString("_id");
		for (int i = 0; i < 12; i++)
			seed("car", "carrier_id", me, "carrier_role", "司机", "place_start", "深圳市", "place_end", "广州市",
					"car_bright_spot", i == 11 ? SIX_SPOTS : "守时");
		Activity history = open(DriverPublishCarHistoryActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		runUntil(() -> rows(list) == 10);
		assertTrue(visibleTexts(history).contains("有保险"));
		// the last row shows again before the next page has come: that page is asked for twice
		Field field = PullToRefreshAdapterViewBase.class.getDeclaredField("mOnLastItemVisibleListener");
		field.setAccessible(true);
		OnLastItemVisibleListener lastRowShown = (OnLastItemVisibleListener) field.get(history.findViewById(R.id.pull_refresh_list));
		lastRowShown.onLastItemVisible();
		lastRowShown.onLastItemVisible();
		runUntil(AppTest::settled);
		// 10 + 2 = 12; adding the second page twice would give 14.
		assertEquals(12, rows(list));
	}

	@Test
	public void publishCarpoolOffer() {
		seedDriver("13900000032");
		Activity main = signIn("13900000032", R.id.btn_driver_register);
		click(main, R.id.buttom_driver_nav_2);
		((com.peldenor.haohuo.view.TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		// Runs what the tab switch posted to the main looper before the carpool form is answered.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		answer(main, R.id.rl_driver_publish_carpooling_date, "go_date", new Date());
		// The value "轻泡货|方" is stored with "、" in place of "|", as checked below.
		answer(main, R.id.rl_driver_publish_carpooling_goods_type, "column_data", "轻泡货|方");
		// Bright spot and places are still empty here.
		main.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		answer(main, R.id.rl_driver_publish_carpooling_bright_spot, "bright_spot", "运输快|");
		pickCity(main, R.id.rl_driver_publish_carpooling_start, "广东省", "深圳市");
		pickCity(main, R.id.rl_driver_publish_carpooling_to_city, "广东省", "深圳市");
		main.findViewById(R.id.btn_confirm_ok).performClick();
		runUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// Category "1" is the carpool offer.
		Map<String, Object> car = car("13900000032", "1");
		assertEquals("轻泡货、方", car.get("expect_goods"));
		assertEquals("运输快|", car.get("car_bright_spot"));
		assertEquals(DriverPublishCarHistoryActivity.class, next(main).getClass());
	}
}
