/*
 * Drives the carrier's goods list against the test server. Each test seeds goods records, signs in
 * as a carrier, then works the list with scroll events, the route popups, pull-down and row
 * clicks, and checks rows, toasts, dialogs and the deal records stored. goods builds one record in
 * which only category, route and shipper vary. list and rows find a fragment's pull-to-refresh
 * list and count its rows, and row picks a goods row out of a list's children. The browse test
 * registers itself on the default EventBus, so an exception thrown by any subscriber reaches
 * onEvent and lands in failures.
 */
package com.peldenor.haohuo.fragment.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The carrier's goods list (tab 1): browse, filter by route, page, refresh; call and apply from a row. */
public class DriverGoodsTest extends AppTest {

	/**
	 * Every field except category, the two places and the shipper id is fixed, so a row's text is
	 * predictable. For example, 杭州市 to 上海市 shows as "杭州市-上海市 | 12月20日 | 重货、10吨 | 车型不限 | 3000 | 王",
	 * with go_at cut to month and day. Category "0" goods appear on the goods tab and "1" on the
	 * carpool tab.
	 */
	static Map<String, Object> goods(String category, String start, String end, String shipper) {
		return fields("category", category, "place_start", start, "place_end", end, "go_at", "2026-12-20 08:00:00",
				"goods_type", "重货", "goods_amount", "10吨", "expect_car_type", "车型不限", "price", "3000",
				"shipper_id", shipper, "shipper_name", "王", "shipper_phone", "13811112222", "shipper_role", "货主");
	}

	static PullToRefreshListView list(DriverBrowseGoodsInfoFragment f) {
		return (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
	}

	static int rows(DriverBrowseGoodsInfoFragment f) {
		return rows(list(f).getRefreshableView());
	}

	/**
	 * Collects what onEvent receives. The checks compare its toString with "[]", so a failure
	 * prints the thrown exceptions themselves.
	 */
	final java.util.List<Throwable> failures = new java.util.ArrayList<>();

	/** A screen's event handler that throws (EventBus reports it on the bus). */
	public void onEvent(de.greenrobot.event.SubscriberExceptionEvent e) {
		failures.add(e.throwable);
	}

	@Test
	public void browseFilterPageAndRefresh() {
		// Thirteen category-0 goods fill one page of ten and three rows of the next. The single
		// category-1 goods belongs to the carpool tab only.
		server.add("goods", goods("0", "安州区", "上海市", "s1"));
		for (int i = 0; i < 12; i++)
			server.add("goods", goods("0", "杭州市", "上海市", "s1"));
		server.add("goods", goods("1", "北京市", "天津市", "s1"));
		Activity main = signIn("13900000027", R.id.btn_driver_register);
		de.greenrobot.event.EventBus.getDefault().register(this);
		DriverBrowseGoodsInfoMainFragment tab = DriverBrowseGoodsInfoMainFragment.getInstance();
		DriverBrowseGoodsInfoFragment full = tab.goodsListFragment;
		runUntil(() -> rows(full) == 10);
		assertTrue(visibleTexts(main).contains("杭州市-上海市 | 12月20日 | 重货、10吨 | 车型不限 | 3000 | 王"));
		// the last row seen gives the next page, after the last id
		AbsListView lv = list(full).getRefreshableView();
		// The pull-to-refresh list marks its last row visible when first plus visible count
		// reaches the end, here 0 + 10 of 10. It calls its last-item listener only once the scroll
		// state turns idle, so both calls are needed.
		list(full).onScroll(lv, 0, 10, 10);
		list(full).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		runUntil(() -> rows(full) == 13);
		// past the last page: the toast, and the rows stay
		list(full).onScroll(lv, 3, 10, 13);
		list(full).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		runUntil(() -> "未查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		// Waits longer so that rows arriving late would be counted by the check that follows.
		runFor(1000);
		assertEquals(13, rows(full));
		// route filter: 四川省 → 绵阳市 → 安州区 picked in the start popup
		pickRegion(main, R.id.id_btn_city_select_action_bar_1, "四川省", "绵阳市", "安州区");
		// Only the 安州区 goods starts in that district, so one row is left.
		runUntil(() -> rows(full) == 1);
		assertTrue(visibleTexts(main).contains("安州区-上海市"));
		// a route with no goods (to 游仙区): toast, empty list, no handler failing
		ShadowToast.reset();
		// No seeded goods ends in 游仙区, so the query has no match.
		pickRegion(main, R.id.id_btn_city_select_action_bar_2, "四川省", "绵阳市", "游仙区");
		runUntil(() -> "未查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		runUntil(() -> rows(full) == 0);
		assertEquals("[]", failures.toString());
		// clear the route, then pull down: the newest goods come first
		main.findViewById(R.id.id_btn_city_select_action_bar_0).performClick();
		runUntil(() -> rows(full) == 10);
		// Added after the list loaded, so it can only appear through the pull-down refresh.
		server.add("goods", goods("0", "南京市", "上海市", "s1"));
		pullDown(list(full));
		runUntil(() -> visibleTexts(main).contains("南京市-上海市"));
		// carpooling tab
		((com.peldenor.haohuo.view.TitleBarViewChooser) tab.getView().findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		// The fragment and its view are tested for null first so the wait keeps polling instead of
		// throwing while they are missing.
		runUntil(() -> tab.carpoolingListFragment != null && tab.carpoolingListFragment.getView() != null
				&& rows(tab.carpoolingListFragment) > 0);
		assertTrue(visibleTexts(main).contains("北京市-天津市"));
		// a call from the carpool tab: one dialog, for the goods called, and no handler failing
		row(list(tab.carpoolingListFragment).getRefreshableView()).findViewById(R.id.id_tv_company_car_driver_phone).performClick();
		// Waits for settled() as well as a dialog, so a second dialog from the same click would be
		// counted by the check below.
		runUntil(() -> settled() && ShadowDialog.getLatestDialog() != null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The dialog joins start and end with two dashes; the suffix shows it was built for the
		// clicked carpool goods.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_deal_bill_dialog_time_and_place))
				.getText().toString().endsWith("北京市--天津市"));
		assertEquals("[]", failures.toString());
	}

	/** The first shown row of a list. */
	static android.view.View row(ListView lv) {
		// Children without the apply icon are skipped, so a list child that is not a goods row is
		// never returned; a list with no goods row fails the test.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getChildAt(i).findViewById(R.id.id_tv_driver_apply_4_deal_icon) != null)
				return lv.getChildAt(i);
		throw new AssertionError("no row");
	}

	@Test
	public void callShipperThenRequestDeal() {
		// server.add returns the stored record, whose "_id" the deal's objective_id must match.
		Object goodsId = server.add("goods", goods("0", "成都市", "重庆市", "s28")).get("_id");
		Activity main = signIn("13900000028", R.id.btn_driver_register);
		DriverBrowseGoodsInfoFragment full = DriverBrowseGoodsInfoMainFragment.getInstance().goodsListFragment;
		runUntil(() -> rows(full) > 0);
		row(list(full).getRefreshableView()).findViewById(R.id.id_tv_company_car_driver_phone).performClick();
		android.content.Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals("tel:13811112222", dial.getDataString());
		// The toast comes after the dial intent and before anything in the dialog is pressed, so
		// the phone click alone sends the deal request.
		runUntil(() -> "申请成交已发送".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> deal = one("deal", "objective_id", goodsId);
		assertEquals("s28", deal.get("counterparty_id"));
		assertEquals("carrier", deal.get("sponser_role"));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The confirm dialog names the shipper, 王 from goods().
		assertTrue(((android.widget.TextView) dialog.findViewById(R.id.id_tv_deal_bill_dialog_content)).getText().toString().contains("王"));
		dialog.findViewById(R.id.id_btn_dialog_request_deal_positive).performClick();
		runUntil(() -> "申请已发送，请耐心等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", one("deal", "objective_id", goodsId).get("is_deal"));
	}

	@Test
	public void applyFromList() {
		Object goodsId = server.add("goods", goods("0", "西安市", "兰州市", "s29")).get("_id");
		signIn("13900000029", R.id.btn_driver_register);
		DriverBrowseGoodsInfoFragment full = DriverBrowseGoodsInfoMainFragment.getInstance().goodsListFragment;
		runUntil(() -> rows(full) > 0);
		// The apply icon needs no dialog: the deal is stored with is_deal already "1".
		row(list(full).getRefreshableView()).findViewById(R.id.id_tv_driver_apply_4_deal_icon).performClick();
		runUntil(() -> "申请已发送，请耐心等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> deal = one("deal", "objective_id", goodsId);
		assertEquals("s29", deal.get("counterparty_id"));
		assertEquals("1", deal.get("is_deal"));
	}

	@Test
	public void historyOfCalledGoods() {
		Object goodsId = server.add("goods", goods("0", "武汉市", "长沙市", "s30")).get("_id");
		Activity main = signIn("13900000030", R.id.btn_driver_register);
		// sponser_id is the account record for this phone, looked up after signIn, when that
		// account exists.
		seed("deal", "sponser_id", one("account", "phone", "13900000030").get("_id"), "sponser_role", "carrier",
				"counterparty_id", "s30", "objective_id", goodsId, "is_deal", "0");
		// title_btn_right on the goods tab opens a history screen that lists the goods of the
		// seeded, unconfirmed deal.
		DriverBrowseGoodsInfoMainFragment.getInstance().getView().findViewById(R.id.title_btn_right).performClick();
		Activity history = next(main);
		runUntil(() -> visibleTexts(history).contains("武汉市-长沙市"));
	}
}
