/*
 * Shows the car-info history tab of CompanyDealBillFragment. The enabled state of the two chooser
 * titles marks which tab is active: the active title is disabled, so a repeat click on it fails
 * the check and no transaction runs.
 */
package com.peldenor.haohuo.activity.company;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.fragment.company.CompanyCallHistoryFragment;
import com.peldenor.haohuo.type.kuaihuo.Role;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class DealBillCarInfoClickListener implements OnClickListener {
	final CompanyDealBillFragment fragment;
	final TitleBarViewChooser chooser;

	DealBillCarInfoClickListener(CompanyDealBillFragment fragment,
			TitleBarViewChooser chooser) {
		this.fragment = fragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (chooser.getTitleLeft().isEnabled()) {
			chooser.getTitleLeft().setEnabled(false);
			chooser.getTitleRight().setEnabled(true);
			FragmentTransaction fmFragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
			// The child is created once with the company role and kept on the fragment, so
			// switching back replaces the container with the same instance.
			if (fragment.carInfoFragment == null) {
				fragment.carInfoFragment = CompanyCallHistoryFragment.newInstance(Role.COMPANY);
			}
			fmFragmentTransaction.replace(R.id.child_fragment, fragment.carInfoFragment,
					"CompanyDealBillActivity");
			fmFragmentTransaction.commit();
		}

	}
}
