/*
 * Switches the activity to the short-distance tab. The right title's enabled state marks that tab
 * as not yet selected: a click acts only while the title is enabled, then disables it and enables
 * the left title. Repeated clicks on the active tab therefore do nothing. The fragment is created
 * once, kept on the activity, and replaces whatever fills the child container, and selectedTab
 * becomes 1.
 */
package com.peldenor.haohuo.fragment.company;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.CustomCarCategory;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class ShortCarTabClickListener implements android.view.View.OnClickListener {
	final CompanySpecialCarMainActivity activity;
	final TitleBarViewChooser chooser;

	ShortCarTabClickListener(CompanySpecialCarMainActivity activity,
			final TitleBarViewChooser chooser) {
		this.activity = activity;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (chooser.getTitleRight().isEnabled()) {
			chooser.getTitleRight().setEnabled(false);
			chooser.getTitleLeft().setEnabled(true);
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			if (null == activity.shortDistanceFragment) {
				activity.shortDistanceFragment = CompanySpecialCarFragment
						.newInstance(CustomCarCategory.short_distance);
			}
			ft.replace(R.id.child_fragment,
					activity.shortDistanceFragment,
					"CompanySpecialCarMainActivity");
			ft.commit();
			activity.selectedTab = 1;
		}
	}
}
