/*
 * Opens the role-category popup for the shipper screen, dropped down below the clicked view.
 */
package com.peldenor.haohuo.activity.driver;

import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.RoleCategoryPopup;

class ShipperAuthRoleClickListener implements View.OnClickListener
{
	final ShipperAuthentication activity;

	ShipperAuthRoleClickListener(ShipperAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Unlike the car-verification listener, this passes null as the option list, and a new
		// popup is built on each click.
		RoleCategoryPopup rolePop = new RoleCategoryPopup(activity, R.layout.role_select_pop_grid_view, null);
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
