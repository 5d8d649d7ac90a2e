/*
 * Checks the shipper's third tab, which holds two deal lists switched by the title bar chooser.
 * The test puts deals straight into the fake server. Two deals are sponsored by the shipper
 * against cars, one car with an empty type and length and one with every bright spot. One deal is
 * sponsored by a carrier against the shipper's own goods. It then checks the row count, route
 * text, insurance label and call button in each list. Calls are checked from the dial intent's
 * data, not from anything the server records.
 */
package com.peldenor.haohuo.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarViewChooser;

import java.util.Map;

import org.junit.Test;

/** The shipper's deal bills, the deals it asked for and the ones carriers asked it for. */
public class ShipperDealBillTest extends AppTest {

	/**
	 * Builds one deal row; "is_deal" holds the deal state string given by the caller.
	 */
	static Map<String, Object> deal(String sponsor, String role, String name, String phone, String counterparty,
			Object objective, String state) {
		return fields("sponser_id", sponsor, "sponser_role", role, "sponser_name", name, "sponser_phone", phone,
				"counterparty_id", counterparty, "objective_id", objective, "is_deal", state);
	}

	@Test
	public void bothDealListsShow() {
		Activity main = signIn("13900000921", R.id.btn_company_register);
		// The account "_id" is used as the shipper's id in both the sponsor and counterparty
		// fields.
		String me = (String) one("account", "phone", "13900000921").get("_id");
		Map<String, Object> bare = ShipperFindCarsTest.car("0", "江苏省苏州市姑苏区", "北京市东城区", "冯师傅");
		// Empty type and length exercise a row that has no car type text.
		bare.put("car_type", "");
		bare.put("car_length", "");
		server.add("deal", deal(me, "shipper", "", "13900000921", "c-冯师傅", server.add("car", bare).get("_id"), "1"));
		Map<String, Object> full = ShipperFindCarsTest.car("0", "江苏省南京市鼓楼区", "北京市西城区", "陈师傅");
		full.put("car_bright_spot", SIX_SPOTS);
		server.add("deal", deal(me, "shipper", "", "13900000921", "c-陈师傅", server.add("car", full).get("_id"), "1"));
		Object goodsId = seed("goods", "shipper_id", me, "place_start", "广东省深圳市福田区", "place_end", "四川省成都市青羊区",
				"goods_type", "食品生鲜", "goods_amount", "5吨", "expect_car_type", "厢式车", "expect_car_length", "4.2",
				"goods_bright_spot", SIX_SPOTS).get("_id");
		// This deal is sponsored by a carrier with the shipper as counterparty, state "2", so it
		// must appear only in the second list.
		server.add("deal", deal("d-1", "carrier", "韩师傅", "13922220000", me, goodsId, "2"));

		main.findViewById(R.id.buttom_driver_nav_3).performClick();
		// The tab's list is created after the click, so the test polls until it exists.
		runUntil(() -> main.findViewById(R.id.pull_refresh_list) != null);
		PullToRefreshListView left = main.findViewById(R.id.pull_refresh_list);
		ListView asked = left.getRefreshableView();
		runUntil(() -> rows(asked) == 2);
		assertTrue(visibleTexts(main).contains("江苏省南京市鼓楼区-北京市西城区"));
		assertTrue(visibleTexts(main).contains("有保险"));
		assertReusedRowShowsCarType(asked);
		// Child 0 is the list header, so child 1 is the first data row; both cars carry the phone
		// set by car().
		asked.getChildAt(1).findViewById(R.id.iv_company_empty_car_biz_phone_call).performClick();
		assertEquals("tel:13911110000", shadowOf(main).getNextStartedActivity().getDataString());

		((TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		// Switching lists replaces the list view, so the test waits for a different instance
		// instead of reusing the old one.
		runUntil(() -> main.findViewById(R.id.pull_refresh_list) != left);
		ListView askedMe = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		runUntil(() -> rows(askedMe) == 1);
		assertTrue(visibleTexts(main).contains("广东省深圳市福田区-四川省成都市青羊区"));
		assertTrue(visibleTexts(main).contains("有保险"));
		// The number dialled comes from the deal's sponsor phone, not from the goods.
		askedMe.getChildAt(1).findViewById(R.id.id_tv_company_car_driver_phone).performClick();
		assertEquals("tel:13922220000", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
