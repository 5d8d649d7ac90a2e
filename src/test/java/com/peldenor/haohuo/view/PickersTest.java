/*
 * Opens each picker screen on its own, moves its wheels by a tap or setCurrentItem, presses OK or
 * cancel, and checks the result code and extras a calling screen would read. tap sends a touch
 * down and up at the middle of the wheel item showing a text. texts flattens a view tree's text
 * for such matches, and press checks that the screen finishes with the expected code and returns
 * its result intent. The popup tests walk RegionPickerPopup through its grid levels and read
 * RoleCategoryPopup's choice from an EventBus event. The last part checks that DeleteItemDialog's
 * delete button reaches the listener set on it.
 */
package com.peldenor.haohuo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.bean.events.AuthRoleCategorySelectEvent;
import com.peldenor.haohuo.view.labelselecter.LabelSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/** The pickers as screens of their own; each hands back what its callers read. */
public class PickersTest extends AppTest {

	/** A user's tap on the item of the wheel that shows this text. */
	private static void tap(Activity screen, int wheelId, String text) {
		AbstractWheel wheel = (AbstractWheel) screen.findViewById(wheelId);
		for (int i = 0; i < wheel.getChildCount(); i++) {
			View item = wheel.getChildAt(i);
			// The item must hold the text and start above both the wheel's bottom edge and its own
			// bottom, so it is at least partly shown with some height. For a wheel 250 high, an
			// item laid out from 250 to 300 is passed over.
			if (texts(item).contains(text) && item.getTop() < Math.min(item.getBottom(), wheel.getHeight())) {
				// Down and up at the same height move nothing, which AbstractWheel's onTouchEvent
				// reads as a tap on the child under that point, not a drag.
				float y = (item.getTop() + item.getBottom()) / 2f;
				long t = SystemClock.uptimeMillis();
				wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
				wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
				shadowOf(Looper.getMainLooper()).idle(); // lays the wheel's new items out
				return;
			}
		}
		throw new AssertionError(text + " not shown on the wheel");
	}

	/**
	 * A TextView gives its text, a group gives its children's texts each followed by '|', and any
	 * other view gives an empty string. For example, a row holding "今 天" and "12" gives "今 天|12|".
	 * Callers only use contains, so the separators do not matter.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder out = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
		return out.toString();
	}

	/** Presses the button and returns the result the caller's onActivityResult gets. */
	private static Intent press(Activity screen, int buttonId, int resultCode) {
		screen.findViewById(buttonId).performClick();
		// Both checks run before the intent is read, so a button that does not finish the screen,
		// or finishes it with another code, fails here.
		assertTrue(screen.isFinishing());
		assertEquals(resultCode, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent();
	}

	@Test
	public void oneWheelPickersReturnThePick() {
		Activity date = open(DatePickerCustomViewsActivity.class, new Intent());
		assertTrue(texts(date.findViewById(R.id.day)).contains("今 天"));
		// Day 2 is tapped by the label the wheel shows, built with the same "MMM d" pattern in the
		// default locale; the first item, today, shows "今 天" instead.
		tap(date, R.id.day, new SimpleDateFormat("MMM d").format(day(2)));
		((AbstractWheel) date.findViewById(R.id.day)).setCurrentItem(30); // in December, a day of next year
		Date picked = (Date) press(date, R.id.btn_date_piker_ok, Activity.RESULT_OK).getSerializableExtra("go_date");
		// Dates are compared as yyyyMMdd so the time of day in the returned Date does not matter;
		// item 30 is today plus 30 days.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(day(30)),
				new SimpleDateFormat("yyyyMMdd").format(picked));
		press(open(DatePickerCustomViewsActivity.class, new Intent()), R.id.btn_date_picker_cancel,
				Activity.RESULT_CANCELED);

		// This picker shows only the strings passed in column_data and returns the chosen one
		// under one_column.
		Activity one = open(OneColumnSelectActivity.class, new Intent().putStringArrayListExtra("column_data",
				new ArrayList<>(Arrays.asList("整车", "零担", "搬家"))));
		tap(one, R.id.wvw_car_length, "搬家");
		assertEquals("搬家", press(one, R.id.btn_driver_select_car_length_ok, Activity.RESULT_OK)
				.getStringExtra("one_column"));

		Activity goods = open(GoodsTypeSelectActivity.class, new Intent());
		((AbstractWheel) goods.findViewById(R.id.ampm)).setCurrentItem(2);
		assertEquals("轻泡货", press(goods, R.id.btn_driver_select_goods_type_ok, Activity.RESULT_OK)
				.getStringExtra("goods_type"));

		Activity length = open(CarLengthSelectActivity.class, new Intent());
		((AbstractWheel) length.findViewById(R.id.wvw_car_length)).setCurrentItem(3);
		assertEquals("3.0", press(length, R.id.btn_driver_select_car_length_ok, Activity.RESULT_OK)
				.getStringExtra("car_length"));

		Activity weight = open(CarWeightSelectActivity.class, new Intent());
		((AbstractWheel) weight.findViewById(R.id.wvw_car_length)).setCurrentItem(4);
		assertEquals("12", press(weight, R.id.btn_driver_select_car_length_ok, Activity.RESULT_OK)
				.getStringExtra("car_weight"));
	}

	private static Date day(int offset) {
		// add, unlike roll, carries over into the next month and year.
		Calendar c = Calendar.getInstance(Locale.US);
		c.add(Calendar.DAY_OF_YEAR, offset);
		return c.getTime();
	}

	@Test
	public void twoWheelPickersReturnTypeAndSpec() {
		Activity car = open(CarTypeSelectActivity.class, new Intent());
		tap(car, R.id.country, "面包车"); // the wheel shows three types: a user moves on step by step
		tap(car, R.id.country, "厢式车");
		// the type alone: the length the wheel then shows comes back
		assertEquals("厢式车|2.6", press(car, R.id.btn_driver_select_car_type_ok, Activity.RESULT_OK)
				.getStringExtra("car_type"));
		car = open(CarTypeSelectActivity.class, new Intent());
		((AbstractWheel) car.findViewById(R.id.country)).setCurrentItem(3);
		((AbstractWheel) car.findViewById(R.id.city)).setCurrentItem(3);
		assertEquals("厢式车|4.2", press(car, R.id.btn_driver_select_car_type_ok, Activity.RESULT_OK)
				.getStringExtra("car_type"));

		Activity expect = open(TwoColumnSelectExpectGoodsTypeActivity.class, new Intent());
		tap(expect, R.id.country, "轻泡货");
		tap(expect, R.id.city, "3方");
		// The trailing spaces are part of the returned value.
		assertEquals("轻泡货|3方  ", press(expect, R.id.btn_driver_select_car_type_ok, Activity.RESULT_OK)
				.getStringExtra("column_data"));

		Activity company = open(TwoColumnCompanySelectGoodsTypeTypeActivity.class, new Intent());
		((AbstractWheel) company.findViewById(R.id.country)).setCurrentItem(9);
		assertEquals("建材钢材|1吨   ", press(company, R.id.btn_driver_select_car_type_ok, Activity.RESULT_OK)
				.getStringExtra("column_data"));
		company = open(TwoColumnCompanySelectGoodsTypeTypeActivity.class, new Intent());
		((AbstractWheel) company.findViewById(R.id.country)).setCurrentItem(9);
		((AbstractWheel) company.findViewById(R.id.city)).setCurrentItem(3);
		assertEquals("建材钢材|2吨   ", press(company, R.id.btn_driver_select_car_type_ok, Activity.RESULT_OK)
				.getStringExtra("column_data"));
	}

	@Test
	public void labelsTakeAtMostFive() {
		String[] labels = { "急走", "可回程", "高栏", "包装好", "免装卸", "现结", "长期" };
		Activity screen = open(LabelSelectActivity.class, new Intent().putExtra("lables", labels));
		ViewGroup flow = (ViewGroup) screen.findViewById(R.id.flow_layout);
		// One child per label, in the order passed under "lables".
		assertEquals(7, flow.getChildCount());
		for (int i = 0; i < 6; i++)
			flow.getChildAt(i).performClick(); // the sixth is refused
		flow.getChildAt(1).performClick(); // un-picks 可回程
		// After the un-pick only four are held, so 长期 is taken as the fifth.
		flow.getChildAt(6).performClick();
		// Each kept label ends with '|'; 现结 is absent because it was the refused sixth pick.
		assertEquals("急走|高栏|包装好|免装卸|长期|", press(screen, R.id.id_btn_goods_bright_spot_ok, Activity.RESULT_OK)
				.getStringExtra("bright_spot"));
	}

	@Test
	public void regionPopupWalksEachPath() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView anchor = new TextView(host);
		host.setContentView(anchor);
		RegionPickerPopup popup = new RegionPickerPopup(host, R.layout.city_select_pop_grid_view);
		// bar is hidden while provinces are listed and shown once a province is picked.
		View bar = popup.popupView.findViewById(R.id.layout_id_pop_grid);

		// province -> city with districts -> district
		popup.toggle(anchor);
		assertTrue(popup.isShowing());
		assertEquals(View.GONE, bar.getVisibility());
		// A province pick writes its name to the anchor at once, before the popup closes.
		pick(popup, "浙江省");
		assertEquals("浙江省", anchor.getText().toString());
		assertEquals(Arrays.asList("杭州市", "宁波市", "丽水市"), shown(popup));
		assertEquals(View.VISIBLE, bar.getVisibility());
		pick(popup, "杭州市");
		// After 杭州市 the grid lists its four districts; picking one closes the popup with the
		// district's name.
		assertEquals(4, shown(popup).size());
		String district = shown(popup).get(1);
		pick(popup, district);
		assertFalse(popup.isShowing());
		assertEquals(district, anchor.getText().toString());

		// a city with a single district closes at once
		popup.toggle(anchor);
		pick(popup, "浙江省");
		// 丽水市 has a single district, so picking it ends the walk.
		pick(popup, "丽水市");
		assertFalse(popup.isShowing());
		assertEquals("丽水市", anchor.getText().toString());

		// a municipality: its one city, then its districts
		popup.toggle(anchor);
		pick(popup, "北京市");
		// A municipality lists itself as its one city, which then leads to its districts.
		assertEquals(Arrays.asList("北京市"), shown(popup));
		pick(popup, "北京市");
		pick(popup, "海淀区");
		assertEquals("海淀区", anchor.getText().toString());
		assertFalse(popup.isShowing());

		// back: districts -> cities -> provinces
		popup.toggle(anchor);
		pick(popup, "广东省");
		pick(popup, "广州市");
		// Each back press goes up one level, from districts to cities to provinces, and bar is
		// hidden again at the top.
		popup.popupView.findViewById(R.id.id_btn_pop_grid_back).performClick();
		assertEquals(Arrays.asList("广州市", "深圳市"), shown(popup));
		popup.popupView.findViewById(R.id.id_btn_pop_grid_back).performClick();
		assertTrue(shown(popup).contains("四川省"));
		assertEquals(View.GONE, bar.getVisibility());

		// all: keeps the province picked so far
		pick(popup, "四川省");
		// All closes the popup with the deepest place picked so far, here the province.
		popup.popupView.findViewById(R.id.id_btn_pop_grid_all).performClick();
		assertFalse(popup.isShowing());
		assertEquals("四川省", anchor.getText().toString());
	}

	private static ArrayList<String> shown(RegionPickerPopup popup) {
		ArrayList<String> out = new ArrayList<>();
		// Reads the grid adapter's items, not the views, so items not laid out are listed too; a
		// null item gives "null".
		for (int i = 0; i < popup.getGridView().getAdapter().getCount(); i++)
			out.add(String.valueOf(popup.getGridView().getAdapter().getItem(i)));
		return out;
	}

	private static void pick(RegionPickerPopup popup, String name) {
		tapItem(popup.getGridView(), name);
	}

	@Test
	public void roleCategoryPopupAndDeleteDialog() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView anchor = new TextView(host);
		host.setContentView(anchor);
		Subscriber got = new Subscriber();
		EventBus.getDefault().register(got);
		RoleCategoryPopup roles = new RoleCategoryPopup(host, R.layout.role_select_pop_grid_view, null);
		roles.showAsDropDown(anchor);
		// Position 2 of the role grid is 物流公司. The choice goes out as an
		// AuthRoleCategorySelectEvent rather than to a listener, and the popup dismisses itself.
		roles.getGridView().performItemClick(null, 2, 2);
		// The event is delivered on the main thread, so the wait lets it arrive before category is
		// read.
		runUntil(() -> got.category != null);
		assertEquals("物流公司", got.category);
		assertFalse(roles.isShowing());

		DeleteItemDialog delete = new DeleteItemDialog();
		final View[] clicked = new View[1];
		// The listener gets the clicked view, whose id shows which button fired it.
		delete.setDeleteListener(v -> clicked[0] = v);
		delete.showDeleteDialog(host);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.id_dialog_btn_delete).performClick();
		assertEquals(R.id.id_dialog_btn_delete, clicked[0].getId());
	}

	/**
	 * EventBus finds onEventMainThread by its name, its public modifier and its event parameter
	 * type, and calls it on the main thread.
	 */
	public static class Subscriber {
		String category;

		public void onEventMainThread(AuthRoleCategorySelectEvent event) {
			category = event.getCategory();
		}
	}
}
