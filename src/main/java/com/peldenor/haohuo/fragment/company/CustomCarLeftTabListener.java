/*
 * Selects the left tab of CompanyCustomCarFragment and shows its Category.empty car list in the
 * child container.
 */
package com.peldenor.haohuo.fragment.company;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.view.TitleBarViewChooser;

class CustomCarLeftTabListener implements View.OnClickListener {
	final CompanyCustomCarFragment fragment;
	final TitleBarViewChooser chooser;

	CustomCarLeftTabListener(CompanyCustomCarFragment fragment, TitleBarViewChooser chooser) {
		this.fragment = fragment;
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		// The enabled flag marks the unselected tab: a click on the tab that is already selected
		// does nothing, and selecting a tab disables it and re-enables the other one.
		if (chooser.getTitleLeft().isEnabled()) {
			// 默认首页车源信息
			chooser.getTitleLeft().setEnabled(false);
			chooser.getTitleRight().setEnabled(true);
			// 定义fragment 管理器 切换fragment
			FragmentManager fragmentManager = fragment.getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// Created on the first selection only, then reused from the host's field.
			if (null == fragment.emptyFragment)
				fragment.emptyFragment = CompanyCarInfoFragment
						.newInstance(Category.empty);
			if (CompanyCustomCarFragment.DEBUG)
				Log.e("CompanyBrowseCarInfoMainFragment",
						"===========emptyFragment ======"
								+ fragment.emptyFragment);
			fragmentTransaction.replace(R.id.child_fragment,
					fragment.emptyFragment,
					"CompanyBrowseCarInfoMainFragment");
			// Each switch replaces what the container holds and adds an entry to the child back
			// stack under the same name.
			fragmentTransaction.addToBackStack("CompanyBrowseCarInfoMainFragment");
			fragmentTransaction.commit();
		}
	}
}
