/*
 * Covers publishing goods on the shipper's second tab, for a full car and for a carpool, and the
 * paged publish history. Each publish test first tries to confirm with no name and then with an
 * empty form, checking each refusal toast. It then fills every field through the pickers and
 * checks three things: the form text, the last goods row on the fake server, and the history row.
 * fillForm works the picker screens through choose(). Its callers pass different ok-button ids per
 * tab, because the two tabs open different pickers from the same rows.
 */
package com.peldenor.haohuo.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.company.CompanyPerfectInfoActivity;
import com.peldenor.haohuo.activity.company.CompanyPublishGoodsHistoryActivity;
import com.peldenor.haohuo.view.TitleBarViewChooser;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shipper publishes goods (full car, carpool) with the pickers and sees them in the history. */
public class ShipperPublishGoodsTest extends AppTest {

	/**
	 * Opens the picker from a row and confirms it with the given ok button, keeping whatever the
	 * picker selects by default.
	 */
	static void choose(Activity host, int row, int ok) {
		choose(host, row, picker -> picker.findViewById(ok).performClick());
	}

	/** Fills in every field of the publish form on screen, with the pickers as a user works them. */
	static void fillForm(Activity main, int goodsTypeOk, int carTypeOk) {
		choose(main, R.id.company_publish_goods_info_date, R.id.btn_date_piker_ok);
		pickRegion(main, R.id.company_publish_goods_info_start_place, "浙江省", "丽水市");
		pickRegion(main, R.id.company_publish_goods_info_end_place, "四川省", "成都市", "武侯区");
		choose(main, R.id.company_publish_goods_info_goods_type, goodsTypeOk);
		choose(main, R.id.company_publish_goods_info_goods_expect_car_type, carTypeOk);
		choose(main, R.id.company_publish_goods_info_goods_user_role, R.id.btn_driver_select_car_length_ok);
		choose(main, R.id.company_publish_goods_info_goods_bright_spot, labels -> {
			ViewGroup flow = labels.findViewById(R.id.flow_layout);
			// Label chips 0 and 5 give "运费高" and "路好跑", which are stored as "运费高|路好跑|".
			flow.getChildAt(0).performClick();
			flow.getChildAt(5).performClick();
			labels.findViewById(R.id.id_btn_goods_bright_spot_ok).performClick();
		});
		((EditText) main.findViewById(R.id.et_company_publish_goods_info_goods_price)).setText("3000");
	}

	static Map<String, Object> lastGoods() {
		// Rows come back in insertion order, so the last one is the goods just published.
		List<Map<String, Object>> goods = server.objects("goods");
		return goods.get(goods.size() - 1);
	}

	@Test
	public void publishFullCarGoods() {
		Activity main = signIn("13900000911", R.id.btn_company_register);
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		// The publish form is created after the tab click, so the test waits for its confirm
		// button.
		runUntil(() -> main.findViewById(R.id.btn_confirm_ok) != null);
		main.findViewById(R.id.btn_confirm_ok).performClick();
		// With no name the confirm is refused and the company info screen is started; next() picks
		// it up.
		assertEquals("请先完善姓名", ShadowToast.getTextOfLatestToast());
		Activity perfect = next(main);
		assertEquals(CompanyPerfectInfoActivity.class, perfect.getClass());
		completeName(perfect, "吴老板");
		main.findViewById(R.id.btn_confirm_ok).performClick();
		// With a name set but an empty form, the confirm is refused a second time.
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		fillForm(main, R.id.btn_driver_select_car_length_ok, R.id.btn_driver_select_car_type_ok);
		assertTrue(visibleTexts(main).contains("出发地 | 丽水市 | 目的地 | 武侯区 | 货物类型 | 矿产原料 | 需求车型 | 三轮车、1.6米 | "
				+ "价格 | 3000 | 货源亮点 | 运费高、路好跑 | 发货人身份 | 厂家"));
		main.findViewById(R.id.btn_confirm_ok).performClick();
		Activity history = next(main);
		assertEquals(CompanyPublishGoodsHistoryActivity.class, history.getClass());
		Map<String, Object> goods = lastGoods();
		assertEquals("吴老板", goods.get("shipper_name"));
		// A full-car publish stores category "0", and the car picker's type and length go into
		// separate fields.
		assertEquals("0", goods.get("category"));
		assertEquals("三轮车", goods.get("expect_car_type"));
		assertEquals("1.6", goods.get("expect_car_length"));
		assertEquals("运费高|路好跑|", goods.get("goods_bright_spot"));
		runUntil(() -> visibleTexts(history).contains("丽水市-武侯区"));
		assertTrue(visibleTexts(history).contains("矿产原料 | 求三轮车、1.6米 | 3000 | 运费高 | 路好跑 | 吴老板 | 厂家"));
	}

	@Test
	public void publishCarpoolGoods() {
		Activity main = signIn("13900000912", R.id.btn_company_register);
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		runUntil(() -> main.findViewById(R.id.title_bar_chooser) != null);
		((TitleBarViewChooser) main.findViewById(R.id.title_bar_chooser)).getTitleRight().performClick();
		// The test waits for the price field and for the goods type text to be attached to the
		// layout, since both belong to the carpool form.
		runUntil(() -> main.findViewById(R.id.company_publish_goods_info_goods_price) != null
				&& main.findViewById(R.id.tv_company_publish_goods_info_goods_type).getParent() != null);
		main.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals("请先去完善用户信息", ShadowToast.getTextOfLatestToast());
		// This refusal shows a different toast, and the test opens the info screen itself to set
		// the name.
		completeName(Robolectric.buildActivity(CompanyPerfectInfoActivity.class).setup().get(), "郑老板");
		main.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		fillForm(main, R.id.btn_driver_select_car_type_ok, R.id.btn_driver_select_car_length_ok);
		assertTrue(visibleTexts(main).contains("货物类型 | 纺织皮具、2方 | 需求车型 | 车型不限 | 价格 | 3000 | 货源亮点 | 运费高、路好跑"));
		main.findViewById(R.id.btn_confirm_ok).performClick();
		Activity history = next(main);
		assertEquals(CompanyPublishGoodsHistoryActivity.class, history.getClass());
		Map<String, Object> goods = lastGoods();
		assertEquals("郑老板", goods.get("shipper_name"));
		assertEquals("1", goods.get("category"));
		assertEquals("纺织皮具", goods.get("goods_type"));
		// A carpool publish leaves the expected length empty; the form shows "车型不限" for the car
		// type.
		assertEquals("", goods.get("expect_car_length"));
		runUntil(() -> visibleTexts(history).contains("丽水市-武侯区"));
		assertTrue(visibleTexts(history).contains("纺织皮具、2方"));
	}

	@Test
	public void publishHistoryPages() {
		Activity main = signIn("13900000913", R.id.btn_company_register);
		Object me = one("account", "phone", "13900000913").get("_id");
		// Eleven goods rows for this shipper give one full page of 10 plus one row.
		for (int i = 0; i < 11; i++)
			seed("goods", "shipper_id", me, "place_start", "北京市海淀区", "place_end", "广东省广州市越秀区",
					"goods_type", "家具木材", "shipper_name", "冯" + i);
		main.findViewById(R.id.buttom_driver_nav_2).performClick();
		runUntil(() -> main.findViewById(R.id.title_btn_right) != null);
		main.findViewById(R.id.title_btn_right).performClick();
		Activity history = next(main);
		PullToRefreshListView pull = history.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		runUntil(() -> rows(list) == 10);
		assertTrue(visibleTexts(history).contains("北京市海淀区-广东省广州市越秀区"));
		// Scrolling to the end loads the 11th row; the pull-down then resets the list to the first
		// page.
		pull.onScroll(list, 0, 12, 12);
		pull.onScrollStateChanged(list, 0);
		runUntil(() -> rows(list) == 11);
		pullDown(pull);
		runUntil(() -> rows(list) == 10);
	}
}
