package com.peldenor.haohuo.activity.driver;

import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.RoleCategoryPopup;

/**
 * Opens the role-category popup for the car-verification screen, filled with the activity's
 * allRoleOptions and dropped down below the clicked view.
 */
class CarAuthRoleClickListener implements View.OnClickListener
{
	final DriverCarAuthentication activity;

	CarAuthRoleClickListener(DriverCarAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// A new popup is built on each click from activity.allRoleOptions, so that list must be
		// ready before the user taps.
		RoleCategoryPopup rolePop = new RoleCategoryPopup(activity, R.layout.role_select_pop_grid_view, activity.allRoleOptions);
		if (rolePop.isShowing())
		{
			rolePop.dismiss();
		}
		else
		{
			rolePop.showAsDropDown(v);
		}
	}
}
