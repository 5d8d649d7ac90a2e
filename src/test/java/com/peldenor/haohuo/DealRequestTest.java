package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.peldenor.haohuo.account.DealBiz;
import com.peldenor.haohuo.dao.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** One side asks for a deal on the other's posting; the other answers it when its main screen resumes. */
public class DealRequestTest extends AppTest {

	@Test
	public void eachSideAnswersTheOthersRequestOnResume() throws Exception {
		signIn("13700007001", R.id.btn_company_register);
		String shipper = PreferenceStore.getInstance().get("_id");
		Object agreed = goods(shipper, "杭州市"), rejected = goods(shipper, "宁波市");

		// the carrier's phone: asks for a deal on both postings (the call its "申请" icon makes)
		Map<String, ?> shipperPhone = handOver(new HashMap<String, Object>());
		signIn("13700007002", R.id.btn_driver_register);
		String carrier = PreferenceStore.getInstance().get("_id");
		DealBiz.requestDeal(PreferenceStore.getInstance().get("_id"), agreed.toString());
		runUntil(() -> "申请已发送，请耐心等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		DealBiz.requestDeal(PreferenceStore.getInstance().get("_id"), rejected.toString());
		runUntil(() -> state(rejected) != null);

		// the shipper's phone again: the main screen shows the newest request on resume
		Map<String, ?> carrierPhone = handOver(shipperPhone);
		Activity main = launch();
		assertEquals(CompanyMainActivity.class, main.getClass());
		Dialog dialog = shownDialog(null);
		assertTrue(((TextView) dialog.findViewById(R.id.id_tv_deal_bill_dialog_time_and_place)).getText()
				.toString().endsWith("上海市--宁波市"));
		dialog.findViewById(R.id.id_btn_dialog_request_deal_negative).performClick();
		runUntil(() -> "3".equals(state(rejected)));
		assertFalse(dialog.isShowing());

		resume(main);
		dialog = shownDialog(dialog);
		assertTrue(((TextView) dialog.findViewById(R.id.id_tv_deal_bill_dialog_content)).getText()
				.toString().startsWith("刚与您通过电话的"));
		dialog.findViewById(R.id.id_btn_dialog_request_deal_positive).performClick();
		runUntil(() -> "2".equals(state(agreed)));
		assertEquals("1", one("goods", "_id", agreed).get("is_deal"));

		// nothing pending any more: no new dialog
		resume(main);
		runUntil(AppTest::settled);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertFalse(dialog.isShowing());

		// the other way round: the shipper asks for the carrier's car, the carrier's main screen answers
		Object car = seed("car", "carrier_id", carrier, "place_start", "上海市", "place_end", "苏州市", "is_deal", "0").get("_id");
		DealBiz.requestDeal(PreferenceStore.getInstance().get("_id"), car.toString());
		runUntil(() -> state(car) != null);
		handOver(carrierPhone);
		assertEquals(DriverMainActivity.class, launch().getClass());
		dialog = shownDialog(dialog);
		assertTrue(((TextView) dialog.findViewById(R.id.id_tv_deal_bill_dialog_time_and_place)).getText()
				.toString().endsWith("上海市--苏州市"));
		dialog.findViewById(R.id.id_btn_dialog_request_deal_positive).performClick();
		runUntil(() -> "2".equals(state(car)));
	}

	private static Object goods(String shipper, String end) {
		return seed("goods", "shipper_id", shipper, "place_start", "上海市", "place_end", end, "go_at", "2026-12-20",
				"goods_type", "钢材", "goods_amount", "20吨", "is_deal", "0").get("_id");
	}

	/** The state of the carrier's request on that goods, or null while there is none. */
	private static Object state(Object goods) {
		Map<String, Object> deal = one("deal", "objective_id", goods);
		return deal == null ? null : deal.get("is_deal");
	}

	private static Dialog shownDialog(Dialog before) {
		runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The app as the other user's phone has it: that user's saved session, and no screen of the last user
	 * listening or left to start. Returns the last user's session.
	 */
	private Map<String, ?> handOver(Map<String, ?> session) throws Exception {
		clearApp();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("login_info", 0);
		Map<String, ?> last = new HashMap<>(prefs.getAll());
		SharedPreferences.Editor editor = prefs.edit().clear();
		for (Map.Entry<String, ?> e : session.entrySet())
			if (e.getValue() instanceof Integer)
				editor.putInt(e.getKey(), (Integer) e.getValue());
			else
				editor.putString(e.getKey(), (String) e.getValue());
		editor.commit();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		return last;
	}

	private static void resume(Activity activity) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
	}
}
