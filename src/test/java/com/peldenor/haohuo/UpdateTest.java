/*
 * Raises the version the server's ApkVersion record holds, relaunches the app and checks it offers
 * the update. Saying yes shows a progress dialog, downloads the package and starts the installer,
 * unless the package's md5 differs from the stored one, in which case the progress dialog closes
 * and nothing is started. Each test restores the record in a finally block, so later tests are not
 * offered the update.
 */
package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.peldenor.haohuo.activity.AboutActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server holds a newer version; the main screen and About offer it, "下载" downloads and installs it. */
public class UpdateTest extends AppTest {

	/** Sets the version the server holds, as its admin would through the LeanCloud REST API. */
	private static void serverVersion(int code) throws Exception {
		// Builds a JSON body with only versionCode, e.g. 2 gives {"versionCode":2}.
		serverVersion("{\"versionCode\":" + code + "}");
	}

	private static void serverVersion(String fields) throws Exception {
		// Updates the first ApkVersion object, so at least one must already exist or get(0)
		// throws.
		String id = (String) server.objects("ApkVersion").get(0).get("objectId");
		HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/1.1/classes/ApkVersion/" + id).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write(fields.getBytes(StandardCharsets.UTF_8));
		}
		// A rejected update fails here rather than later as a dialog that never appears.
		assertEquals(200, put.getResponseCode());
	}

	private static AlertDialog offered() {
		// Waits for a dialog that is also showing, since an earlier dialog may still be the latest
		// one.
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("有最新的软件包哦，亲快下载吧~", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		Activity main = signIn("13900000801", R.id.btn_driver_register);
		serverVersion(2);
		try {
			// The app is launched again after the version is raised, so the update check at start
			// sees it.
			main = launch();
			AlertDialog prompt = offered();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The positive button replaces the prompt with the progress dialog; waiting until the
			// latest dialog is a different one finds it.
			runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
			AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
			NumberProgressBar bar = (NumberProgressBar) progress.findViewById(R.id.id_number_progress_bar);
			Activity screen = main;
			// peek leaves the intent queued, so getNextStartedActivity below still returns it.
			runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The installer is pointed at a file that really holds downloaded bytes.
			assertTrue(new File(install.getData().getPath()).length() > 0);
			assertTrue(bar.getProgress() >= 100);
			assertTrue(!progress.isShowing());

			click(main, R.id.buttom_driver_nav_4);
			main.findViewById(R.id.rl_driver_about).performClick();
			Activity about = next(main);
			assertEquals(AboutActivity.class, about.getClass());
			about.findViewById(R.id.rl_ll_4).performClick();
			offered().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		} finally {
			serverVersion(1);
		}
	}

	@Test
	public void packageWhoseMd5DiffersIsNotInstalled() throws Exception {
		signIn("13900000802", R.id.btn_driver_register);
		Object md5 = server.objects("ApkVersion").get(0).get("md5");
		// An md5 that cannot match the package; the original is saved first and written back in
		// finally.
		serverVersion("{\"versionCode\":2,\"md5\":\"0123456789abcdef0123456789abcdef\"}");
		try {
			Activity main = launch();
			AlertDialog prompt = offered();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
			AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
			runUntil(() -> !progress.isShowing());
			// No installer is started for a package whose md5 differs.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			serverVersion("{\"versionCode\":1,\"md5\":\"" + md5 + "\"}");
		}
	}
}
