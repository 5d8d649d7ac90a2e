/*
 * Sets the shadow ConnectivityManager through Wi-Fi, mobile and offline states and checks
 * NetworkUtil.checkNetwork's codes: 1 for Wi-Fi, 2 for mobile, 0 with a toast for none. It then
 * checks that the connectivity broadcast updates ClientApplication.networkType, and that the SMS
 * screen sends no request while that field is 0 but does once it is 1.
 */
package com.peldenor.haohuo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.peldenor.haohuo.AppTest;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.VerifySmsActivity;
import com.peldenor.haohuo.app.ClientApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class NetworkUtilTest extends AppTest {

	private void setNetwork(int type, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the shadow's info for one network type. Available is true and the detailed
		// state is IDLE on every call, so only the connection state changes between calls.
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, state));
	}

	@Test
	public void wifiThenMobileThenOfflineWithToast() {
		Context c = RuntimeEnvironment.getApplication();
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertEquals(1, NetworkUtil.checkNetwork(c));
		// Wi-Fi is turned off before mobile is turned on, so the 2 comes from mobile alone.
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals(2, NetworkUtil.checkNetwork(c));
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertEquals(0, NetworkUtil.checkNetwork(c));
		// checkNetwork shows this toast itself when it returns 0.
		assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineNothingIsSentAndTheReceiverFollowsTheNetwork() {
		Context c = RuntimeEnvironment.getApplication();
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		// networkType is read only after this broadcast has been handled.
		c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		runUntil(() -> true);
		assertEquals(0, ClientApplication.networkType);

		// Built after the offline broadcast, so the screen starts with networkType 0.
		Activity sms = Robolectric.buildActivity(VerifySmsActivity.class).setup().get();
		String phone = "13900004101";
		((EditText) sms.findViewById(R.id.et_phone_number)).setText(phone);
		sms.findViewById(R.id.send_sms_time).performClick();
		// The screen shows its own message, not checkNetwork's.
		assertEquals("检查网络连接", ShadowToast.getTextOfLatestToast());
		runUntil(() -> true);
		// No code is stored for the phone, so no SMS request reached the server.
		assertNull(server.lastSmsCode(phone));

		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		runUntil(() -> true);
		assertEquals(1, ClientApplication.networkType);
		sms.findViewById(R.id.send_sms_time).performClick();
		// After the Wi-Fi broadcast, the same click reaches the server.
		runUntil(() -> server.lastSmsCode(phone) != null);
	}
}
