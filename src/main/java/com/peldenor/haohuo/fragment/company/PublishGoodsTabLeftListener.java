/*
 * Switches CompanyFindCarFragment's child area to a new PublishFindEmptyCarFragment when the left
 * title is clicked. An enabled title marks the tab that is not shown: only an enabled left title
 * reacts, and it is then disabled while the right one is enabled. Each switch builds a fresh
 * fragment and records the transaction on the child back stack.
 */
package com.peldenor.haohuo.fragment.company;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class PublishGoodsTabLeftListener implements android.view.View.OnClickListener {
	final CompanyFindCarFragment publishFragment;
	final TitleBarViewChooser chooser;

	PublishGoodsTabLeftListener(CompanyFindCarFragment publishFragment,
			TitleBarViewChooser chooser) {
		this.publishFragment = publishFragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (chooser.getTitleLeft().isEnabled()) {
			chooser.getTitleLeft().setEnabled(false);
			chooser.getTitleRight().setEnabled(true);
			FragmentTransaction ft = publishFragment.getChildFragmentManager().beginTransaction();
			ft.replace(R.id.child_fragment, new PublishFindEmptyCarFragment(),
					"CompanyPublishGoodsInfoMainFragment");
			ft.addToBackStack("CompanyPublishGoodsInfoMainFragment");
			ft.commit();
		}
	}
}
