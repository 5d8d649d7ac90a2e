/*
 * Driver deal-bill screen: each onCreateView inflates the shared company_deal_bill_activity layout
 * and runs initTitleBar, which sets the title and binds the two chooser buttons to
 * ChildTabClickListener instances. Each listener swaps its history fragment into child_fragment
 * and disables its own button while enabling the other. Because the fragment is a static
 * singleton, the two child fragments live in fields and survive view recreation, while listeners
 * are rebound to the new buttons each time.
 */
package com.peldenor.haohuo.fragment.driver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.fragment.company.CarrierCallHistoryFragment;
import com.peldenor.haohuo.fragment.company.CompanyCallHistoryFragment;
import com.peldenor.haohuo.type.kuaihuo.Role;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

/**
 * Driver tab 3, the counterpart of CompanyDealBillFragment: the same two history lists, shown
 * with Role.DRIVER.
 */
public class DriverDealBillFragment extends Fragment {

	private static DriverDealBillFragment instance;

	/**
	 * Created on the first call and returned on every later one, so the child-fragment fields
	 * outlive any single view.
	 */
	public static DriverDealBillFragment getInstance() {
		if (instance == null) {
			instance = new DriverDealBillFragment();
		}
		return instance;
	}

	/**
	 * Created once and reused on later tab switches.
	 */
	CompanyCallHistoryFragment carInfoFragment;
	CarrierCallHistoryFragment goodsInfoFragment;

	private void initTitleBar(View rootView) {
		TitleBarView titleBarView = (TitleBarView) rootView.findViewById(R.id.title_bar);
		titleBarView.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBarView.setTitleText(R.string.driver_deal_bill);

		TitleBarViewChooser chooser = (TitleBarViewChooser) rootView.findViewById(R.id.title_bar_chooser);
		chooser.setTitleLeft(R.string.deal_bill_carinfo);
		chooser.setTitleRight(R.string.company_publish_deal_bill);
		// Both children are created in the same branch, so testing one field covers both.
		if (carInfoFragment == null) {
			carInfoFragment = CompanyCallHistoryFragment.newInstance(Role.DRIVER);
			goodsInfoFragment = CarrierCallHistoryFragment.newInstance(Role.DRIVER);
		}
		chooser.getTitleLeft().setOnClickListener(new ChildTabClickListener(this,
				chooser.getTitleLeft(), chooser.getTitleRight(), carInfoFragment));
		chooser.getTitleRight().setOnClickListener(new ChildTabClickListener(this,
				chooser.getTitleRight(), chooser.getTitleLeft(), goodsInfoFragment));
		// Runs after both listeners exist and shows the car-info list first; if the left button is
		// already disabled, its listener returns and no fragment is placed.
		chooser.getTitleLeft().performClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.company_deal_bill_activity, null);
		initTitleBar(rootView);
		return rootView;
	}
}
