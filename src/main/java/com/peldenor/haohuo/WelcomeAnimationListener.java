/*
 * Hands the end of the welcome fade to Welcome.goToNextPage. The start and repeat callbacks are
 * empty, so navigation happens only after the fade finishes.
 */
package com.peldenor.haohuo;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
	final Welcome welcome;
	
	WelcomeAnimationListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.welcome.goToNextPage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
