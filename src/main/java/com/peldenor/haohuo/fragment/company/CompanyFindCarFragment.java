/*
 * Builds the company find-car screen by inflating its layout and configuring two header widgets.
 * The title bar shows its right button, labelled with the publish-history text, and that button
 * calls a listener that keeps a reference to this fragment. The chooser gets two tab labels, and
 * each tab gets a listener holding both the fragment and the chooser. The left tab is then clicked
 * in code so its handler runs once while the view is being built.
 */
package com.peldenor.haohuo.fragment.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

public class CompanyFindCarFragment extends Fragment {

	/**
	 * Created with the fragment instance, so the listener can reach this fragment when the right
	 * button is pressed.
	 */
	private View.OnClickListener rightButtonListener = new PublishHistoryClickListener(this);

	private void initTitleBar(View container) {
		TitleBarView titleBar = (TitleBarView) container.findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnRightTxt(R.string.publish_history);
		titleBar.setTitleText(R.string.company_find_car_info);
		titleBar.setBtnRightOnclickListener(rightButtonListener);

		TitleBarViewChooser titleBarChooser = (TitleBarViewChooser) container.findViewById(R.id.title_bar_chooser);
		titleBarChooser.setTitleLeft(R.string.company_find_full_empty_car);
		titleBarChooser.setTitleRight(R.string.company_find_not_full_car);

		titleBarChooser.getTitleLeft().setOnClickListener(new PublishGoodsTabLeftListener(this, titleBarChooser));
		titleBarChooser.getTitleRight().setOnClickListener(new PublishGoodsTabRightListener(this, titleBarChooser));
		// Runs after both tab listeners are attached; the left tab's listener therefore fires
		// before the view is returned, so the screen opens with that tab active.
		titleBarChooser.getTitleLeft().performClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.company_find_car_fragment, null);
		initTitleBar(v);
		return v;
	}
}
