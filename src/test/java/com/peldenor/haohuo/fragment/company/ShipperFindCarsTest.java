/*
 * Covers the shipper's car search on the home tab and the call history. Cars are put into the fake
 * server before sign-in, and the list is then driven through region pickers, a scroll to the end
 * and a pull to refresh. The assertions depend on the order the rows appear in: newest first, 10
 * per page. The other tests cover calling a carrier, which also sends a deal request and shows a
 * confirm dialog, and applying for a deal before the shipper has a name.
 */
package com.peldenor.haohuo.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.view.TitleBarViewChooser;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shipper finds cars, calls a carrier and requests a deal, and sees the cars called. */
public class ShipperFindCarsTest extends AppTest {

	/**
	 * Builds one car row with a fixed phone, a carrier_id of "c-" plus the name, and a fixed route
	 * date. A category of "0" shows on the full-car list and "1" on the carpool list.
	 */
	static Map<String, Object> car(String category, String start, String end, String name) {
		return fields("category", category, "place_start", start, "place_end", end, "carrier_name", name,
				"carrier_phone", "13911110000", "carrier_id", "c-" + name, "car_type", "平板", "car_length", "9.6",
				"expect_goods", "钢材", "go_at", "2026-12-20", "car_bright_spot", "准时|", "is_v", "1");
	}

	static String name(ListView list, int row) {
		// Unwraps the header adapter to reach the cursor; the row is a cursor position, so the
		// header is not counted.
		Cursor c = ((CursorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCursor();
		c.moveToPosition(row);
		return CarrierCarInfo.fromCursor(c).getCarrier_name();
	}

	@Test
	public void findCarsByRouteWithPaging() {
		// Twelve full cars on the same route, added in order from 王0 to 王11, are enough to fill
		// more than one page.
		for (int i = 0; i < 12; i++)
			server.add("car", car("0", "四川省绵阳市安州区", "江苏省苏州市虎丘区", "王" + i));
		server.add("car", car("1", "北京市东城区", "江苏省苏州市虎丘区", "拼车周"));
		server.add("car", car("1", "四川省绵阳市安州区", "江苏省苏州市虎丘区", "拼车李"));
		server.add("car", car("0", "四川省绵阳市安州区", "北京市东城区", "赵"));
		server.add("car", car("0", "北京市东城区", "广东省广州市天河区", "钱"));
		Activity main = signIn("13900000901", R.id.btn_company_register);
		PullToRefreshListView pull = main.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// Unfiltered, the full-car list has 14 rows; the first page holds 10, led by 钱, the last
		// added.
		runUntil(() -> rows(list) == 10 && name(list, 0).equals("钱"));
		pickRegion(main, R.id.id_btn_city_select_action_bar_1, "四川省", "绵阳市", "安州区");
		// With the start set to 安州区, 13 full cars match; 赵 was added after every 王, so it leads.
		runUntil(() -> rows(list) == 10 && name(list, 0).equals("赵"));
		pickRegion(main, R.id.id_btn_city_select_action_bar_2, "江苏省", "苏州市", "虎丘区");
		// With both ends set, only the 12 王 cars remain, newest first.
		runUntil(() -> rows(list) == 10 && name(list, 0).equals("王11"));
		assertTrue(visibleTexts(main).contains("安州区 | 虎丘区 | 四川省绵阳市安州区-江苏省苏州市虎丘区 | 2026-12-20 | 求钢材 | 平板、9.6米 | 准时 | 王11"));
		// Reports the last of 12 rows as visible and the scroll as idle, which loads the next
		// page; the 12th row is then the oldest, 王0.
		pull.onScroll(list, 0, 12, 12);
		pull.onScrollStateChanged(list, 0);
		runUntil(() -> rows(list) == 12);
		assertEquals("王0", name(list, 11));
		// Pulling down reloads from the first page, so the list drops back to 10 rows.
		pullDown(pull);
		runUntil(() -> rows(list) == 10);
		main.findViewById(R.id.id_btn_city_select_action_bar_0).performClick();
		// After this button the list is back to the unfiltered order, led by 钱.
		runUntil(() -> rows(list) == 10 && name(list, 0).equals("钱"));
		((TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		runUntil(() -> main.findViewById(R.id.pull_refresh_list) != pull);
		ListView carpool = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The carpool list holds the two category "1" cars, with 拼车李 as the newer.
		runUntil(() -> rows(carpool) > 1 && name(carpool, 0).equals("拼车李"));
		// both tabs opened: a start picked on the carpool tab lists that tab's cars only
		pickRegion(main, R.id.id_btn_city_select_action_bar_1, "四川省", "绵阳市", "安州区");
		// Only 拼车李 starts at 安州区. The list is checked again after a further second, so a late
		// reply for the full-car tab cannot have changed it.
		runUntil(() -> settled() && rows(carpool) == 1);
		runFor(1000);
		assertEquals(1, rows(carpool));
		assertEquals("拼车李", name(carpool, 0));
	}

	@Test
	public void callCarrierAndRequestDeal() {
		String carId = (String) server.add("car", car("0", "浙江省杭州市西湖区", "江苏省南京市玄武区", "孙师傅")).get("_id");
		Map<String, Object> noPhone = car("0", "浙江省杭州市西湖区", "江苏省南京市玄武区", "李师傅");
		noPhone.put("carrier_phone", "");
		String noPhoneId = (String) server.add("car", noPhone).get("_id");
		Activity main = signIn("13900000902", R.id.btn_company_register);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// 李师傅 was added last, so it is the first data row, and its phone is empty.
		runUntil(() -> rows(list) > 1 && name(list, 0).equals("李师傅"));
		// An empty phone gives a toast, with no dial intent and no deal created.
		list.getChildAt(1).findViewById(R.id.iv_company_empty_car_biz_phone_call).performClick();
		assertEquals("用户电话有误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(null, one("deal", "objective_id", noPhoneId));
		// Position 0 is the header and 1 is 李师傅, so position 2 is 孙师傅; once it is the first
		// visible position, child 0 is its row.
		list.setSelection(2);
		runUntil(() -> list.getFirstVisiblePosition() == 2);
		list.getChildAt(0).findViewById(R.id.iv_company_empty_car_biz_phone_call).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911110000", dial.getDataString());
		runUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("申请成交已发送", ShadowToast.getTextOfLatestToast());
		Map<String, Object> deal = one("deal", "objective_id", carId);
		// Dialling creates a deal with state "0"; confirming in the dialog moves it to "1".
		assertEquals("0", deal.get("is_deal"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView content = dialog.findViewById(R.id.id_tv_deal_bill_dialog_content);
		assertTrue(content.getText().toString().contains("孙师傅"));
		dialog.findViewById(R.id.id_btn_dialog_request_deal_positive).performClick();
		runUntil(() -> "1".equals(one("deal", "objective_id", carId).get("is_deal")));
		runUntil(() -> "申请已发送，请耐心等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void callHistoryShowsCarsCalled() {
		Activity main = signIn("13900000903", R.id.btn_company_register);
		Map<String, Object> bare = car("0", "广东省广州市天河区", "湖南省长沙市岳麓区", "吴师傅");
		bare.put("car_type", "");
		bare.put("car_length", "");
		Map<String, Object> full = car("0", "广东省深圳市南山区", "浙江省宁波市鄞州区", "周师傅");
		full.put("car_bright_spot", SIX_SPOTS);
		for (Map<String, Object> called : Arrays.asList(bare, full))
			seed("deal", "sponser_id", one("account", "phone", "13900000903").get("_id"), "sponser_role", "shipper",
					"objective_id", server.add("car", called).get("_id"), "is_deal", "0");
		main.findViewById(R.id.title_btn_right).performClick();
		Activity history = next(main);
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		runUntil(() -> rows(list) == 2);
		assertTrue(visibleTexts(history).contains("广东省深圳市南山区-浙江省宁波市鄞州区 | 2026-12-20 | 求钢材 | 平板、9.6米"));
		assertTrue(visibleTexts(history).contains("有保险"));
		assertReusedRowShowsCarType(list);
		View row = list.getChildAt(1);
		row.findViewById(R.id.iv_company_empty_car_biz_phone_call).performClick();
		assertEquals("tel:13911110000", shadowOf(history).getNextStartedActivity().getDataString());
		// Applying for a deal before the shipper has a name gives a toast and opens the company
		// info screen instead.
		row.findViewById(R.id.iv_company_empty_car_biz_apply_for_deal).performClick();
		assertEquals("请先去完善用户信息", ShadowToast.getTextOfLatestToast());
		assertEquals(CompanyPerfectInfoActivity.class.getName(),
				shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}
}
