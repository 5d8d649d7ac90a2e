package com.peldenor.haohuo.fragment.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The carrier's tab 2: publish an empty car or carpool space, then the published history. */
public class DriverPublishTest extends AppTest {

	/** An account that already has a carrier profile with a name and a role, as the server keeps it. */
	static void seedDriver(String phone) {
		Map<String, Object> carrier = new HashMap<>();
		carrier.put("username", "李师傅");
		carrier.put("phone", phone);
		carrier.put("category", "司机");
		carrier.put("car_type", "厢式车");
		carrier.put("car_length", "4.2");
		carrier.put("car_purpose", "普通运输");
		carrier.put("is_v", "0");
		Map<String, Object> account = new HashMap<>();
		account.put("phone", phone);
		account.put("carrier_id", server.add("carrier", carrier).get("_id"));
		account.put("shipper_id", server.add("shipper", new HashMap<>()).get("_id"));
		server.add("account", account);
	}

	/** Picks 广东省 → 深圳市 in the region popup that the row opened. */
	static void pickRegion(Activity main, int row) {
		main.findViewById(row).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.id_grid_view);
		shadowOf(grid).performItemClick(1);
		shadowOf(grid).performItemClick(1);
		if (popup.isShowing())
			popup.getContentView().findViewById(R.id.id_btn_pop_grid_all).performClick();
	}

	/** Taps a picker row and answers it as the picker would. */
	static void pick(Activity main, int row, String extra, java.io.Serializable value) {
		main.findViewById(row).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(extra, value));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Map<String, Object> car(String phone, String category) {
		for (Map<String, Object> c : server.objects("car"))
			if (category.equals(c.get("category")) && phone.equals(c.get("carrier_phone")))
				return c;
		return null;
	}

	@Test
	public void publishEmptyCarShowsInHistory() {
		seedDriver("13900000031");
		Activity main = signIn("13900000031", R.id.btn_driver_register);
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_driver_publish_empty_confirm_ok).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		pick(main, R.id.driver_find_car_go_date, "go_date", new Date());
		pick(main, R.id.driver_find_expect_goods_type, "goods_type", "重货");
		pick(main, R.id.driver_find_car_service_bright_spot, "bright_spot", "守时|车况好|");
		pickRegion(main, R.id.company_publish_goods_info_start_place);
		String start = ((android.widget.TextView) main.findViewById(R.id.tv_where_to_start)).getText().toString();
		pickRegion(main, R.id.driver_find_car_to_city);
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

	@Test
	public void publishCarpoolOffer() {
		seedDriver("13900000032");
		Activity main = signIn("13900000032", R.id.btn_driver_register);
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((com.peldenor.haohuo.view.TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pick(main, R.id.rl_driver_publish_carpooling_date, "go_date", new Date());
		pick(main, R.id.rl_driver_publish_carpooling_goods_type, "column_data", "轻泡货|方");
		main.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		pick(main, R.id.rl_driver_publish_carpooling_bright_spot, "bright_spot", "运输快|");
		pickRegion(main, R.id.rl_driver_publish_carpooling_start);
		pickRegion(main, R.id.rl_driver_publish_carpooling_to_city);
		main.findViewById(R.id.btn_confirm_ok).performClick();
		runUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> car = car("13900000032", "1");
		assertEquals("轻泡货、方", car.get("expect_goods"));
		assertEquals("运输快|", car.get("car_bright_spot"));
		assertEquals(DriverPublishCarHistoryActivity.class, next(main).getClass());
	}
}
