/*
 * Feeds a canned register reply into the app's register handler, then follows the stored session
 * through the start screen and out again at logout. The handler writes the token into the
 * PreferenceStore singleton, which the test shows is the same object the application hands out as
 * its user DAO. The role is written before Welcome runs, because goToNextPage picks the next
 * screen from it, and the application's session fields are checked only after that call has loaded
 * them.
 */
package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The session the register reply stores is what the start screen and UserSessionLoader read. */
public class RegistrationSessionTest extends AppTest {

	/**
	 * Looks the field up on the object's own runtime class, so getDeclaredField finds only fields
	 * declared there; an inherited field throws NoSuchFieldException.
	 */
	private static Object read(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void registeredSessionIsReadAtStartAndClearedAtLogout() throws Exception {
		// the app's RegisterHandler, as loopj calls it with the register reply
		Constructor<?> ctor = Class.forName("com.peldenor.haohuo.account.RegisterHandler").getDeclaredConstructor();
		// Needed so the handler can be built even when its no-argument constructor is not public.
		ctor.setAccessible(true);
		String reply = "{\"_id\":\"u1\",\"phone\":\"13800000000\",\"shipper_id\":\"s1\",\"carrier_id\":\"c1\",\"sessionToken\":\"tok\"}";
		((AsyncHttpResponseHandler) ctor.newInstance()).onSuccess(200, new Header[0], reply.getBytes("UTF-8"));

		ClientApplication app = ClientApplication.getInstance();
		PreferenceStore store = PreferenceStore.getInstance();
		// assertSame, not assertEquals: the token must sit in the very instance the application
		// reads, not in a copy.
		assertSame(store, app.getUserDao());
		assertEquals("tok", store.getString("sessionToken"));
		store.put("role", "carrier"); // as DriverMainActivity stores it after the role choice

		Welcome welcome = Robolectric.buildActivity(Welcome.class).create().get();
		welcome.goToNextPage();
		assertEquals(DriverMainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// goToNextPage ran UserSessionLoader, which reads the login_info preferences
		assertEquals("u1", app.getCurrentUserId());
		assertEquals("13800000000", read(app, "phoneNumber"));
		assertEquals("s1", read(app, "shipperId"));
		assertEquals("c1", read(app, "carrierId"));
		assertEquals("tok", read(app, "sessionToken"));

		app.logout();
		assertNull(store.get("sessionToken"));
		assertEquals("", app.getLoginPrefs().getString("_id", ""));
	}
}
