package com.peldenor.haohuo;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.android.volley.RequestQueue;
import com.loopj.android.http.AsyncHttpClient;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterContainerFragment;
import com.peldenor.haohuo.fragment.company.CompanyPersonalCenterFragment;
import com.peldenor.haohuo.fragment.driver.DriverBrowseGoodsInfoMainFragment;
import com.peldenor.haohuo.fragment.driver.DriverDealBillFragment;
import com.peldenor.haohuo.fragment.driver.DriverFindGoodsFragment;
import com.peldenor.haohuo.fragment.driver.DriverPersonalCenterMainFragment;
import com.peldenor.haohuo.activity.driver.ShipperAuthentication;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.DataProvider;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.HttpClientUtil;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.util.DesCipher;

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
	private static Requests requests;

	@BeforeClass
	public static void startServer() {
		if (server == null)
			server = StandInServer.start(0);
		System.setProperty("haohuo.server", server.url());
		DATA.mkdirs();
	}

	/**
	 * As in a fresh process, the statics that the app's classes take from the application when first used
	 * hold this test's application, not that of the test that used them first.
	 */
	@Before
	public void freshProcess() throws Exception {
		ClientApplication app = ClientApplication.getInstance();
		set(DesCipher.class, "dataStore", app.getUserDao());
		set(ShipperAuthentication.class, "sessionStore", app.getUserDao());
		set(HttpClientUtil.class, "appContext", app.getApplicationContext());
		Field client = HttpClientUtil.class.getDeclaredField("client");
		client.setAccessible(true);
		if (requests != null)
			requests.shutdown();
		((AsyncHttpClient) client.get(null)).setThreadPool(requests = new Requests());
	}

	/**
	 * Each test starts as a fresh install in a fresh process: the last test's requests end, then the app's
	 * database goes with the helper that holds it open, and so do the last test's subscribers and the tab
	 * fragments that the main screens keep.
	 */
	@After
	public void clearApp() throws Exception {
		runUntil(AppTest::settled);
		SQLiteOpenHelper helper = DataProvider.getDatabaseHelper();
		helper.close();
		set(DataProvider.class, "databaseHelper", null);
		new File(DATA, "kuaihuo.db").delete();
		set(EventBus.class, "defaultInstance", null);
		for (Class<?> tab : new Class<?>[] { DriverBrowseGoodsInfoMainFragment.class, DriverFindGoodsFragment.class,
				DriverDealBillFragment.class, DriverPersonalCenterMainFragment.class,
				CompanyPersonalCenterContainerFragment.class, CompanyPersonalCenterFragment.class })
			set(tab, "instance", null);
	}

	/**
	 * The pool the app's requests (HttpClientUtil) run in, a cached pool as loopj's own: it counts each
	 * request where it is handed over and where it ends, since the pool's own counts miss a request that
	 * an idle worker has not yet taken.
	 */
	private static class Requests extends ThreadPoolExecutor {
		final AtomicLong sent = new AtomicLong(), ended = new AtomicLong();

		Requests() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
		}

		@Override
		public void execute(Runnable request) {
			sent.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable failure) {
			ended.incrementAndGet();
		}
	}

	/**
	 * True once the app's requests have all ended and the main looper has run what they posted, so that
	 * no late answer (say, a refresh sent before the last change) can still change the screen.
	 */
	protected static boolean settled() {
		long sent = requests.sent.get();
		boolean ended = requests.ended.get() == sent;
		shadowOf(Looper.getMainLooper()).idle();
		return ended && requests.sent.get() == sent && volleyIdle();
	}

	/** The app's Volley queue (ImageLoaderHolder's). */
	protected static RequestQueue requestQueue() throws ReflectiveOperationException {
		Field queue = ImageLoaderHolder.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		return (RequestQueue) queue.get(null);
	}

	/**
	 * True when the app's Volley queue holds no unfinished request: one leaves only once the main looper has
	 * delivered it, so this needs no check before the looper runs.
	 */
	private static boolean volleyIdle() {
		try {
			Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			Set<?> requests = (Set<?>) current.get(requestQueue());
			synchronized (requests) {
				return requests.isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(Class<?> owner, String field, Object value) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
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

	/** Starts the app from the launcher (the splash) and returns the screen the splash goes on to. */
	protected static <T extends Activity> T launch() {
		return next(Robolectric.buildActivity(Welcome.class).setup().get());
	}

	/** Starts the screen from an explicit intent with these extras, as the manifest allows. */
	protected static Activity open(Class<? extends Activity> screen, Intent extras) {
		return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** A user's tap on the view, then the main looper runs what it posted. */
	protected static Activity click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		runUntil(() -> true);
		return activity;
	}

	/** Lets the main looper, its timers and the app's requests run for that long. */
	protected static void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		runUntil(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Goes through the first start as a user does: the splash, the SMS login with the code that the
	 * stand-in's SMS gateway sent, and the role choice (R.id.btn_driver_register or btn_company_register);
	 * then waits, as a user does, until the main screen has loaded.
	 */
	protected static Activity signIn(String phone, int roleButton) {
		Activity sms = launch();
		((EditText) sms.findViewById(R.id.et_phone_number)).setText(phone);
		sms.findViewById(R.id.send_sms_time).performClick();
		runUntil(() -> server.lastSmsCode(phone) != null);
		((EditText) sms.findViewById(R.id.et_verity_sms)).setText(server.lastSmsCode(phone));
		sms.findViewById(R.id.btn_rigister_begin_to_use).performClick();
		Activity choose = next(sms);
		choose.findViewById(roleButton).performClick();
		Activity main = next(choose);
		runUntil(AppTest::settled);
		return main;
	}

	/** Fills in the shipper's name on the profile-completion screen, as the name row does, and waits until the app has it. */
	protected static void completeName(Activity perfect, String name) {
		((EditText) perfect.findViewById(R.id.id_et_company_user_name)).setText(name);
		perfect.findViewById(R.id.title_btn_right).performClick();
		runUntil(() -> perfect.isFinishing());
		runUntil(() -> name.equals(one("shipper", "phone", PreferenceStore.getInstance().getString("register_phone")).get("username")));
		runUntil(() -> String.valueOf(PreferenceStore.getInstance().getString("shipper_info_json")).contains(name));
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

	/** A map of the fields given as name, value, name, value, ... */
	protected static Map<String, Object> fields(Object... namesAndValues) {
		Map<String, Object> fields = new HashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2)
			fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
		return fields;
	}

	/** Stores an object of that kind with those fields on the server stand-in; returns it as stored. */
	protected static Map<String, Object> seed(String kind, Object... namesAndValues) {
		return server.add(kind, fields(namesAndValues));
	}

	/** The first object of that kind on the server whose field has that value (compared as text), or null. */
	protected static Map<String, Object> one(String kind, String field, Object value) {
		for (Map<String, Object> o : server.objects(kind))
			if (String.valueOf(value).equals(String.valueOf(o.get(field))))
				return o;
		return null;
	}

	/** The rows a list's adapter holds now, without the list's header and footer views (0 while it has none). */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Six bright spots, one more than a row's first labels. */
	protected static final String SIX_SPOTS = "准时|车况好|运输快|价格低|服务好|有保险";

	/**
	 * The list's rows show the car type for one car and hide it for another (no type and length): the view of
	 * the hidden one, reused for the other as a scrolling list does, shows it again.
	 */
	protected static void assertReusedRowShowsCarType(ListView list) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View hidden = adapter.getView(0, null, list);
		int shown = hidden.findViewById(R.id.tv_company_empty_car_biz_info_2).getVisibility() == View.VISIBLE ? 0 : 1;
		hidden = adapter.getView(1 - shown, null, list);
		assertEquals(View.INVISIBLE, hidden.findViewById(R.id.tv_company_empty_car_biz_info_2).getVisibility());
		View reused = adapter.getView(shown, hidden, list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_company_empty_car_biz_info_2).getVisibility());
	}

	/** A finger pulling the view down from its top and letting go. */
	protected static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 800; y += 40)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	/** A user's tap on the item of the grid that shows this name. */
	protected static void tapItem(GridView grid, String name) {
		for (int position = 0; position < grid.getAdapter().getCount(); position++)
			if (name.equals(String.valueOf(grid.getAdapter().getItem(position)))) {
				shadowOf(grid).performItemClick(position);
				return;
			}
		throw new AssertionError(name + " not shown");
	}

	/** Picks region names in the popup the button opened, level after level; returns the popup. */
	protected static PopupWindow pickRegion(Activity activity, int button, String... names) {
		activity.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.id_grid_view);
		for (String name : names)
			tapItem(grid, name);
		return popup;
	}

	/** Picks a province's city in the popup the button opened; a city with districts is taken whole ("all"). */
	protected static void pickCity(Activity activity, int button, String province, String city) {
		PopupWindow popup = pickRegion(activity, button, province, city);
		if (popup.isShowing())
			popup.getContentView().findViewById(R.id.id_btn_pop_grid_all).performClick();
	}

	/** Taps a picker row and answers it as the picker would, with the extra its caller reads. */
	protected static void answer(Activity screen, int row, String extra, Serializable value) {
		screen.findViewById(row).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the picker the row starts for a result, lets the user act on it, hands its result back; returns it. */
	protected static Activity choose(Activity host, int row, Consumer<Activity> user) {
		host.findViewById(row).performClick();
		Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
		Activity picker = next(host);
		user.accept(picker);
		shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** A 1x1 PNG, the picture in the phone's gallery. */
	protected static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** Picks the PNG in the gallery that the open photo dialog starts, as the media store lists it (DATA column). */
	protected static void pickPicture(Activity screen) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_from_gallery).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File image = File.createTempFile("photo", ".png");
		Files.write(image.toPath(), PNG);
		Uri picked = Uri.parse("content://gallery/images/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { image.getPath() } });
		shadowOf(screen.getApplication().getContentResolver()).setCursor(picked, row);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}
}
