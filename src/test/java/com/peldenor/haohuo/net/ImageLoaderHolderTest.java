/*
 * Checks that, with the haohuo.server system property set, requests addressed to leancloud.cn are
 * answered by a local JDK HttpServer. The handler records each request's path, query and
 * X-AVOSCloud-Application-Id header, and replies with the same JSON body every time. await polls
 * for a listener's result while idling the main looper, so that Volley's delivery can run.
 * tearDown clears the property and stops the server so later tests are not redirected.
 */
package com.peldenor.haohuo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.request.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With haohuo.server set, requests queued on the app's queue reach that server, not the hosts the code names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderHolderTest {

	private HttpServer server;

	@After
	public void tearDown() {
		System.clearProperty("haohuo.server");
		server.stop(0);
	}

	/**
	 * Polls at most 200 times at 25 ms each, about five seconds. It returns null on timeout, which
	 * the assertion then reports.
	 */
	private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		for (int i = 0; i < 200 && ref.get() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ref.get();
	}

	@Test
	public void leanCloudRequestsReachTheLocalServer() throws Exception {
		final List<String> seen = new CopyOnWriteArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestURI().toString() + " "
					+ exchange.getRequestHeaders().getFirst("X-AVOSCloud-Application-Id"));
			byte[] body = "{\"count\":1,\"objectId\":\"abc\"}".getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Set before init and before any request is queued.
		System.setProperty("haohuo.server", base);
		ImageLoaderHolder.init(RuntimeEnvironment.getApplication());

		AtomicReference<String> text = new AtomicReference<String>();
		ImageLoaderHolder.addRequest(new ApiStringRequest(Request.Method.GET,
				"https://leancloud.cn/1.1/classes/companyInfo/abc", text::set, error -> text.set("error " + error)), this);
		assertEquals("{\"count\":1,\"objectId\":\"abc\"}", await(text));

		AtomicReference<com.alibaba.fastjson.JSONObject> parsed = new AtomicReference<com.alibaba.fastjson.JSONObject>();
		ImageLoaderHolder.addRequest(new JsonGetRequest<com.alibaba.fastjson.JSONObject>(
				"https://leancloud.cn/1.1/users", com.alibaba.fastjson.JSONObject.class, parsed::set, null) {
			@Override
			protected Map<String, String> getParams() {
				// The GET carries these params in its query string, URL-encoded: {"phone":"139"}
				// arrives as %7B%22phone%22%3A%22139%22%7D.
				return new RequestParams().add("where", "{\"phone\":\"139\"}");
			}
		}, this);
		assertEquals("abc", await(parsed).getString("objectId"));

		// Only the host changes: the path is kept and the app id header is still sent.
		assertEquals("/1.1/classes/companyInfo/abc YOUR_AVOS_APP_ID", seen.get(0));
		assertEquals("/1.1/users?where=%7B%22phone%22%3A%22139%22%7D YOUR_AVOS_APP_ID", seen.get(1));
		// ApiUrls.url resolves against the same property.
		assertTrue(ApiUrls.url(ApiUrls.LOGIN_URL).equals(base + "/user/login"));
	}
}
