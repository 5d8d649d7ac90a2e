/*
 * Selects the right tab of CompanyCustomCarFragment and shows its Category.carpooling list in the
 * child container, creating that fragment on first use.
 */
package com.peldenor.haohuo.fragment.company;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class CustomCarRightTabListener implements View.OnClickListener {
	final CompanyCustomCarFragment fragment;
	final TitleBarViewChooser chooser;

	CustomCarRightTabListener(CompanyCustomCarFragment fragment, TitleBarViewChooser chooser) {
		this.fragment = fragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		// Works like the left tab: only an enabled, unselected tab acts, and it swaps which of the
		// two tabs is enabled.
		if (chooser.getTitleRight().isEnabled()) {
			chooser.getTitleRight().setEnabled(false);
			chooser.getTitleLeft().setEnabled(true);
			// 定义fragment 管理器 切换fragment
			FragmentManager fragmentManager = fragment.getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if (null == fragment.carpoolingFragment)
				fragment.carpoolingFragment = CompanyCarInfoFragment
						.newInstance(Category.carpooling);
			// Uses the same tag and back stack name as the left tab, so entries from both tabs
			// share one name.
			fragmentTransaction.replace(R.id.child_fragment,
					fragment.carpoolingFragment,
					"CompanyBrowseCarInfoMainFragment");
			fragmentTransaction.addToBackStack("CompanyBrowseCarInfoMainFragment");
			fragmentTransaction.commit();
		}
	}
}
