package com.peldenor.haohuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.loopj.android.http.AsyncHttpClient;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterContainerFragment;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterFragment;
import com.peldenor.haohuo.fragment.driver.DriverBrowseGoodsInfoMainFragment;
import com.peldenor.haohuo.fragment.driver.DriverDealBillFragment;
import com.peldenor.haohuo.fragment.driver.DriverFindGoodsFragment;
import com.peldenor.haohuo.fragment.driver.DriverPersonalCenterMainFragment;
import com.peldenor.haohuo.net.HttpClientUtil;

import de.greenrobot.event.EventBus;
import server.StandInServer;

/**
 * Runs the app under Robolectric against the server stand-in: one server for the whole run, its URL in
 * the setting haohuo.server, and the app's data folder as a phone has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File DATA = new File("/data/data/com.peldenor.haohuo");
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null)
			server = StandInServer.start(0);
		System.setProperty("haohuo.server", server.url());
		DATA.mkdirs();
	}

	/**
	 * Each test starts as a fresh install in a fresh process: the last test's requests end, then the app's
	 * database goes, and so do the last test's subscribers and the tab fragments that the main screens keep.
	 */
	@After
	public void clearApp() throws Exception {
		Field client = HttpClientUtil.class.getDeclaredField("client");
		client.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
		runUntil(() -> requests.getActiveCount() == 0);
		new File(DATA, "kuaihuo.db").delete();
		clear(EventBus.class, "defaultInstance");
		for (Class<?> tab : new Class<?>[] { DriverBrowseGoodsInfoMainFragment.class, DriverFindGoodsFragment.class,
				DriverDealBillFragment.class, DriverPersonalCenterMainFragment.class,
				CompanyPersonalCenterContainerFragment.class, CompanyPersonalCenterFragment.class })
			clear(tab, "instance");
	}

	private static void clear(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Lets the main looper, its timers and the app's requests run until the condition holds (20 s at most). */
	protected static void runUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity to start another one, then starts that one as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Goes through the first start as a user does: the splash, the SMS login with the code that the
	 * stand-in's SMS gateway sent, and the role choice (R.id.btn_driver_register or btn_company_register).
	 */
	protected static Activity signIn(String phone, int roleButton) {
		Activity sms = next(Robolectric.buildActivity(Welcome.class).setup().get());
		((EditText) sms.findViewById(R.id.et_phone_number)).setText(phone);
		sms.findViewById(R.id.send_sms_time).performClick();
		runUntil(() -> server.lastSmsCode(phone) != null);
		((EditText) sms.findViewById(R.id.et_verity_sms)).setText(server.lastSmsCode(phone));
		sms.findViewById(R.id.btn_rigister_begin_to_use).performClick();
		Activity choose = next(sms);
		choose.findViewById(roleButton).performClick();
		return next(choose);
	}

	/** The texts a user sees on the screen, in layout order. */
	protected static String visibleTexts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append(" | ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
