/*
 * Switches the driver browse screen to the carpooling list when the right chooser tab is tapped,
 * replacing the child container's content and putting the transaction on the back stack.
 */
package com.peldenor.haohuo.fragment.driver;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class CarpoolingTabClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;
	final TitleBarViewChooser chooser;

	CarpoolingTabClickListener(
			DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment,
			TitleBarViewChooser chooser) {
		this.fragment = driverBrowseGoodsInfoMainFragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		// A disabled right tab marks carpooling as already showing, so repeated taps do nothing;
		// re-enabling the left tab lets FullCarTabClickListener switch back.
		if (!chooser.getTitleRight().isEnabled())
			return;
		chooser.getTitleRight().setEnabled(false);
		chooser.getTitleLeft().setEnabled(true);

		FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
		// The carpooling list is created once and kept on the main fragment, so later switches
		// reuse the same list instance.
		if (fragment.carpoolingListFragment == null) {
			fragment.carpoolingListFragment = DriverBrowseGoodsInfoFragment
					.newInstance(Category.carpooling);
		}

		ft.replace(R.id.child_fragment, fragment.carpoolingListFragment,
				"DriverBrowseGoodsInfoMainFragment");
		ft.addToBackStack(null);
		ft.commit();

	}
}
