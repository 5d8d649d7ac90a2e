package com.peldenor.haohuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;
import com.peldenor.haohuo.type.kuaihuo.GoodsInfoDealBill;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The owner of a posting picks one applicant out of its deal bills (LeanCloud classes) and closes the deal. */
@Config(qualifiers = "h800dp") // room for the three applicants' rows
public class ApplicantDealTest extends AppTest {

	private static void check(ListView list, int row, boolean checked) {
		((CheckBox) list.getChildAt(row).findViewById(R.id.id_checkbox_which_company)).setChecked(checked);
	}

	/**
	 * Agree with none, then two checked, gives the toasts; then row 1, still checked alone, closes the deal. A checked
	 * row's view that the list reuses for another applicant shows that one's box unchecked.
	 */
	private static void chooseSecond(Activity screen, ListView list, String none, String several) {
		screen.findViewById(R.id.id_btn_apply_for_deal_agree).performClick();
		assertEquals(none, ShadowToast.getTextOfLatestToast());
		check(list, 1, true);
		check(list, 2, true);
		screen.findViewById(R.id.id_btn_apply_for_deal_agree).performClick();
		assertEquals(several, ShadowToast.getTextOfLatestToast());
		check(list, 2, false);
		View reused = list.getAdapter().getView(0, list.getChildAt(1), list);
		assertFalse(((CheckBox) reused.findViewById(R.id.id_checkbox_which_company)).isChecked());
		list.getAdapter().getView(1, reused, list);
		screen.findViewById(R.id.id_btn_apply_for_deal_agree).performClick();
		// the agreed applicant leaves the list; agree again sends nothing more
		runUntil(() -> list.getChildCount() == 2);
		screen.findViewById(R.id.id_btn_apply_for_deal_agree).performClick();
		runUntil(() -> true);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void shipperDealsWithOneDriver() {
		Object goods = seed("GoodsInfo", "place_start", "上海市", "place_end", "杭州市", "isDeal", 0).get("objectId");
		Object[] bills = new Object[3];
		for (int i = 0; i < 3; i++)
			bills[i] = seed("goodsInfoDealBill", "company_id", "co7", "goods_info_id", goods, "isDeal", 0,
					"driver_name", "司机" + i, "car_type", "厢式车", "car_length", "4.2").get("objectId");
		seed("goodsInfoDealBill", "company_id", "co7", "goods_info_id", "other", "isDeal", 0, "driver_name", "别家");
		GoodsInfoDealBill bill = new GoodsInfoDealBill();
		bill.setCompany_id("co7");
		bill.setGoods_info_id(goods.toString());
		bill.setPlace_start("上海市");
		bill.setPlace_end("杭州市");
		bill.setGoods_amount("20吨");

		Activity screen = open(GoodsInfoApplyForDealActivityV2.class, new Intent().putExtra("deal_bill", bill));
		ListView list = (ListView) screen.findViewById(R.id.id_list_view_item_driver_infos);
		runUntil(() -> list.getChildCount() == 3);
		assertTrue(visibleTexts(screen).contains("上海市-杭州市"));
		assertTrue(visibleTexts(screen).contains("司机1 | 厢式车、4.2米"));
		chooseSecond(screen, list, "请先选择一个司机行成交", "您一次只能选择一个司机");

		runUntil(() -> Integer.valueOf(1).equals(one("GoodsInfo", "objectId", goods).get("isDeal")));
		runUntil(AppTest::settled); // the refusals go out apart from the deal
		assertEquals(1, one("goodsInfoDealBill", "objectId", bills[1]).get("isDeal"));
		assertEquals(2, one("goodsInfoDealBill", "objectId", bills[0]).get("isDeal"));
		assertEquals(2, one("goodsInfoDealBill", "objectId", bills[2]).get("isDeal"));
	}

	@Test
	public void carrierDealsWithOneCompany() {
		Object car = seed("CarInfo", "place_start", "上海市", "place_end", "苏州市", "isDeal", 0).get("objectId");
		Object[] bills = new Object[3];
		for (int i = 0; i < 3; i++)
			bills[i] = seed("carInfoDealBill", "driver_id", "dr7", "car_info_id", car, "isDeal", 0,
					"company_owner_name", "公司" + i).get("objectId");
		CarInfoDealBill bill = new CarInfoDealBill();
		bill.setDriver_id("dr7");
		bill.setCar_info_id(car.toString());
		bill.setPlace_start("上海市");
		bill.setPlace_end("苏州市");

		Activity screen = open(CarInfoApplyForDealActivity.class, new Intent().putExtra("deal_bill", bill));
		ListView list = (ListView) screen.findViewById(R.id.id_list_view_item_apply_for_deal_car_info);
		runUntil(() -> list.getChildCount() == 3);
		assertTrue(visibleTexts(screen).contains("公司1"));
		chooseSecond(screen, list, "请先选择一个公司进行成交", "您一次只能选择一个公司");

		runUntil(() -> Integer.valueOf(1).equals(one("CarInfo", "objectId", car).get("isDeal")));
		runUntil(AppTest::settled); // the refusals go out apart from the deal
		assertEquals(1, one("carInfoDealBill", "objectId", bills[1]).get("isDeal"));
		assertEquals(2, one("carInfoDealBill", "objectId", bills[0]).get("isDeal"));
		assertEquals(2, one("carInfoDealBill", "objectId", bills[2]).get("isDeal"));

		// the older screen only asks for the same applicants and shows its title
		Activity older = open(GoodsInfoApplyForDealActivity.class, new Intent().putExtra("deal_bill", bill));
		runFor(1000);
		assertTrue(visibleTexts(older).contains("交易申请"));
		assertFalse(older.isFinishing());
	}
}
