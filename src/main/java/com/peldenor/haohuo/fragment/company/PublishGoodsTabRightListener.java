/*
 * Switches CompanyFindCarFragment's child area to a new CompanyPublishCarpoolFragment when the
 * right title is clicked. Only an enabled right title reacts, and it is then disabled while the
 * left one is enabled again. Each switch builds a fresh fragment and records the transaction on
 * the child back stack.
 */
package com.peldenor.haohuo.fragment.company;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class PublishGoodsTabRightListener implements
		android.view.View.OnClickListener {
	final CompanyFindCarFragment publishFragment;
	final TitleBarViewChooser chooser;

	PublishGoodsTabRightListener(CompanyFindCarFragment publishFragment,
			TitleBarViewChooser chooser) {
		this.publishFragment = publishFragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (chooser.getTitleRight().isEnabled()) {
			chooser.getTitleRight().setEnabled(false);
			chooser.getTitleLeft().setEnabled(true);
			FragmentTransaction ft = publishFragment.getChildFragmentManager().beginTransaction();
			ft.replace(R.id.child_fragment, new CompanyPublishCarpoolFragment(),
					"CompanyPublishGoodsInfoMainFragment");
			// Both tab listeners use the same back-stack name, so entries from either tab share
			// one name.
			ft.addToBackStack("CompanyPublishGoodsInfoMainFragment");
			ft.commit();
		}
	}
}
