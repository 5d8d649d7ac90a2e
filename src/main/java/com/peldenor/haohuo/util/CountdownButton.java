/*
 * Greys out and disables a button, then lets ButtonCountDownTimer count down on it and restore it.
 */
package com.peldenor.haohuo.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountdownButton {
	private CountDownTimer timer;
	private Button button;
	FinishCallback callback;

	public CountdownButton(Button button, String title, int total, int interval) {
		this.button = button;
		// Seconds become milliseconds and the tick is cut by 10 ms: total 60 with interval 1 gives
		// 60000 ms at 990 ms ticks.
		timer = new ButtonCountDownTimer(this, total * 1000, interval * 1000 - 10, button, title);
	}

	public void startCountdown() {
		button.setEnabled(false);
		button.setBackgroundColor(Color.GRAY);
		timer.start();
	}
}
