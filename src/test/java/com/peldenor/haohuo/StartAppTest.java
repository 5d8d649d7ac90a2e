package com.peldenor.haohuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldenor.haohuo.activity.VerifySmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (README): Welcome as a launcher starts it, against the server stand-in; prints the
 * screen reached. On a first start that is the SMS login.
 */
public class StartAppTest extends AppTest {

	@Test
	public void firstStartGoesFromSplashToSmsLogin() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		System.out.println("screen: Welcome | " + visibleTexts(welcome));
		Activity reached = next(welcome);
		System.out.println("screen: " + reached.getClass().getSimpleName() + " | " + visibleTexts(reached));
		assertEquals(VerifySmsActivity.class, reached.getClass());
	}
}
