/*
 * Shows the activity's city popup on click. It is anchored to the button stored at construction,
 * not to the clicked view.
 */
package com.peldenor.haohuo.activity.driver;

import android.view.View;
import android.widget.Button;

class CompanyDestButtonClickListener implements View.OnClickListener
{
	final CompanyMainBizDestinationActivity activity;
	final Button button;

	CompanyDestButtonClickListener(CompanyMainBizDestinationActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View view)
	{
		activity.cityPopup.show(button);
	}
}
