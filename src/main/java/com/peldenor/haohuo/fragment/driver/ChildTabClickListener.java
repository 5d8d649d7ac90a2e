package com.peldenor.haohuo.fragment.driver;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.peldenor.haohuo.R;

/**
 * One tab of a TitleBarViewChooser in the driver's tabs 2 and 3: shows its child fragment in
 * child_fragment. As in FullCarTabClickListener, a disabled tab is the current one, so a repeat
 * click does nothing, and selecting it enables the other tab.
 */
class ChildTabClickListener implements OnClickListener {
	final Fragment parent;
	final Button tab;
	final Button otherTab;
	final Fragment child;

	ChildTabClickListener(Fragment parent, Button tab, Button otherTab, Fragment child) {
		this.parent = parent;
		this.tab = tab;
		this.otherTab = otherTab;
		this.child = child;
	}

	@Override
	public void onClick(View v) {
		if (!tab.isEnabled())
			return;
		tab.setEnabled(false);
		otherTab.setEnabled(true);
		parent.getChildFragmentManager().beginTransaction()
				.replace(R.id.child_fragment, child, parent.getClass().getSimpleName())
				.commit();
	}
}
