package com.peldenor.haohuo.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.driver.DriverPublishCarHistoryActivity;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

/**
 * Driver tab 2, the counterpart of CompanyFindCarFragment: publish an empty car (left tab) or a
 * carpooling offer (right tab); the right title button opens the publish history.
 */
public class DriverFindGoodsFragment extends Fragment implements View.OnClickListener {

	private static DriverFindGoodsFragment instance;

	public static DriverFindGoodsFragment getInstance() {
		if (instance == null) {
			instance = new DriverFindGoodsFragment();
		}
		return instance;
	}

	/**
	 * Each tab's fragment is created once and reused on later switches.
	 */
	DriverPublishEmptyCarFragment emptyCarFragment;
	PublishCarpoolingInfoFragment carpoolingFragment;

	private void initTitleBar(View container) {
		TitleBarView titleBar = (TitleBarView) container.findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBar.setBtnRightTxt(R.string.driver_publish_history);
		titleBar.setTitleText(R.string.driver_publish_car);
		titleBar.setBtnRightOnclickListener(this);

		TitleBarViewChooser chooser = (TitleBarViewChooser) container.findViewById(R.id.title_bar_chooser);
		chooser.setTitleLeft(R.string.company_find_full_empty_car);
		chooser.setTitleRight(R.string.company_find_not_full_car);
		if (emptyCarFragment == null) {
			emptyCarFragment = new DriverPublishEmptyCarFragment();
			carpoolingFragment = new PublishCarpoolingInfoFragment();
		}
		chooser.getTitleLeft().setOnClickListener(new ChildTabClickListener(this,
				chooser.getTitleLeft(), chooser.getTitleRight(), emptyCarFragment));
		chooser.getTitleRight().setOnClickListener(new ChildTabClickListener(this,
				chooser.getTitleRight(), chooser.getTitleLeft(), carpoolingFragment));
		// After both listeners are set: makes the left tab the initial one.
		chooser.getTitleLeft().performClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.company_find_car_fragment, null);
		initTitleBar(v);
		return v;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), DriverPublishCarHistoryActivity.class));
	}
}
