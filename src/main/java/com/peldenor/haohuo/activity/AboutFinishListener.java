/*
 * Click listener that closes the AboutActivity it was given by calling its finish method.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
	
	final AboutActivity activity;
	AboutFinishListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
