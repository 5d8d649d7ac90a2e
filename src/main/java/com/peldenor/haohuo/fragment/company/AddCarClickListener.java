/*
 * Opens the activity's add-car dialog on click, passing along whichever tab index the activity
 * last recorded as selected.
 */
package com.peldenor.haohuo.fragment.company;

import android.view.View;

class AddCarClickListener implements View.OnClickListener {
	final CompanySpecialCarMainActivity activity;

	AddCarClickListener(CompanySpecialCarMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAddCarDialog(activity.selectedTab);
	}
}
