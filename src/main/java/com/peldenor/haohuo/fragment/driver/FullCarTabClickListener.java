/*
 * Switches the driver browse screen to the full-car list when the left chooser tab is tapped;
 * performClick also fires it once when the title bar is set up.
 */
package com.peldenor.haohuo.fragment.driver;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class FullCarTabClickListener implements OnClickListener {
	final DriverBrowseGoodsInfoMainFragment fragment;
	final TitleBarViewChooser chooser;

	FullCarTabClickListener(
			DriverBrowseGoodsInfoMainFragment driverBrowseGoodsInfoMainFragment,
			TitleBarViewChooser chooser) {
		this.fragment = driverBrowseGoodsInfoMainFragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		// A disabled left tab means this list is already shown, so the click is ignored; the
		// opposite tab is re-enabled so it can switch back.
		if (!chooser.getTitleLeft().isEnabled())
			return;
		chooser.getTitleLeft().setEnabled(false);
		chooser.getTitleRight().setEnabled(true);


		FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
		// The full-car list is created once with Category.empty and kept on the main fragment for
		// reuse on later switches.
		if (fragment.goodsListFragment == null) {
			fragment.goodsListFragment = DriverBrowseGoodsInfoFragment
					.newInstance(Category.empty);
		}
		if (DriverBrowseGoodsInfoMainFragment.DEBUG) {
			Log.e("DriverBrowseGoodsInfoMainFragment"
					, "==DriverBrowseGoodsInfoFragment===>>>" + fragment.goodsListFragment);
		}
		ft.replace(R.id.child_fragment, fragment.goodsListFragment,
				"DriverBrowseGoodsInfoMainFragment");
		ft.addToBackStack(null);
		ft.commit();

	}

}
