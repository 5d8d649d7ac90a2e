/*
 * Closes the owning activity when clicked; the title bar uses it for its left button.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CompanySpecialCarMainActivity activity;

	BackClickListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
