/*
 * Hosts the company's deal-bill screen, where a two-title chooser swaps one of two child history
 * fragments into a shared container. The tab listeners receive this fragment and work through its
 * carInfoFragment and publishFragment fields, creating each child on first use and reusing it on
 * later switches. Building the view ends with a simulated click on the left title, so the car-info
 * history is shown first.
 */
package com.peldenor.haohuo.activity.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.fragment.company.CarrierCallHistoryFragment;
import com.peldenor.haohuo.fragment.company.CompanyCallHistoryFragment;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

/**
* 交易账单管理
* 
*/
public class CompanyDealBillFragment extends BaseFragment {

	private View rootView;

	private static final boolean DEBUG = ClientApplication.debug;

	/**
	 * These fields are package-private so the tab listeners can create and cache the children;
	 * each stays null until its tab is first chosen.
	 */
	CompanyCallHistoryFragment carInfoFragment;
	CarrierCallHistoryFragment publishFragment;

	private void initTitleBar(View rootView) {
		TitleBarView titleBarView = (TitleBarView) rootView
				.findViewById(R.id.title_bar);
		titleBarView.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBarView.setTitleText(R.string.driver_deal_bill);

		final TitleBarViewChooser titleBarViewChooser = (TitleBarViewChooser) rootView
				.findViewById(R.id.title_bar_chooser);
		titleBarViewChooser.setTitleLeft(R.string.deal_bill_carinfo);
		titleBarViewChooser.setTitleRight(R.string.company_publish_deal_bill);

		titleBarViewChooser.getTitleLeft().setOnClickListener(
				new DealBillCarInfoClickListener(this, titleBarViewChooser));
		titleBarViewChooser.getTitleRight().setOnClickListener(
				new DealBillPublishClickListener(this, titleBarViewChooser));
		// This runs after both listeners are attached, so the click reaches
		// DealBillCarInfoClickListener and commits the first child fragment.
		titleBarViewChooser.getTitleLeft().performClick();

	}

	/**
	 * 生成需要显示的布局页面
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = mInflater.inflate(R.layout.company_deal_bill_activity, null);
		initTitleBar(rootView);

		return rootView;

	}
}
