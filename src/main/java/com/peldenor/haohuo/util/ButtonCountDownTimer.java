/*
 * Timer behind CountdownButton. Each tick writes the seconds left into the button. On finish it
 * restores the enabled state, background drawable and original text, then calls the owner's
 * FinishCallback when one is set.
 */
package com.peldenor.haohuo.util;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.Button;

import com.peldenor.haohuo.R;

class ButtonCountDownTimer extends CountDownTimer {
	final Button button;
	final String text;
	final CountdownButton owner;

	ButtonCountDownTimer(CountdownButton owner, long millisInFuture, long countDownInterval, Button button, String text) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.button = button;
		this.text = text;
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setBackgroundResource(R.drawable.btn_background_driver_login);
		button.setText(this.text);
		if (owner.callback != null)
			owner.callback.onFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The 15 ms lifts tick times that fall just short of a whole second, so 59990 ms shows 60
		// rather than 59.
		button.setText("(" + (millisUntilFinished + 15) / 1000 + "秒)");
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setSingleLine(true);

	}
}
