/*
 * Builds the driver's goods-browsing screen from two parts. A title bar has chooser tabs that swap
 * between a full-car list and a carpooling list in the child container. A route bar has start and
 * end buttons that share one region picker popup. Each behavior lives in a small listener class
 * that reads and writes this fragment's package-visible fields, such as the two list fragments and
 * cityPopup. Closing the popup or clearing the route posts a Route event carrying the route texts.
 */
package com.peldenor.haohuo.fragment.driver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

public class DriverBrowseGoodsInfoMainFragment extends Fragment {

	static final boolean DEBUG = ClientApplication.debug;

	private static DriverBrowseGoodsInfoMainFragment instance;

	/**
	 * The fragment is created lazily on the first call, and every later call returns that same
	 * fragment object.
	 */
	public static DriverBrowseGoodsInfoMainFragment getInstance() {
		if (instance == null) {
			instance = new DriverBrowseGoodsInfoMainFragment();
		}
		return instance;
	}

	private View rootView;

	private Context context;

	/**
	 * Null until the matching tab listener first shows that list; it is kept afterwards so tab
	 * switches reuse the same child fragment.
	 */
	DriverBrowseGoodsInfoFragment goodsListFragment;
	DriverBrowseGoodsInfoFragment carpoolingListFragment;

	private void setArrowIcon(final Button button) {
		Drawable drawableRight = getResources().getDrawable(R.drawable.arrow_up);
		drawableRight.setBounds(1, 1, 50, 50);
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight,
				null);

	}

	/**
	 * Set in initPopupViews; the start and end click listeners skip their toggle while it is still
	 * null.
	 */
	RegionPickerPopup cityPopup;



	private OnClickListener rightButtonListener = new CalledHistoryClickListener(this);

	private void initPopupViews(View view) {

		cityPopup = new RegionPickerPopup(getActivity(),
				R.layout.city_select_pop_grid_view);

			Button clear = (Button) view
					.findViewById(R.id.id_btn_city_select_action_bar_0);
			Button startView = (Button) view
					.findViewById(R.id.id_btn_city_select_action_bar_1);
			Button endView = (Button) view
					.findViewById(R.id.id_btn_city_select_action_bar_2);
			setArrowIcon(startView);
			setArrowIcon(endView);
			clear.setOnClickListener(new RouteClearClickListener(this,
					startView, endView));

			startView.setOnClickListener(new StartPopupClickListener(this));

			endView.setOnClickListener(new EndPopupClickListener(this));
			cityPopup.setOnDismissListener(new PopupDismissListener(this,
					startView, endView));

	}

	private void initTitleBar(final View v) {
		final TitleBarView titleBarView = (TitleBarView) v
				.findViewById(R.id.title_bar);
		titleBarView.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		titleBarView.setBtnRightTxt(R.string.driver_goods_info_phoned);
		titleBarView.setTitleText(R.string.goods_info);
		final TitleBarViewChooser chooser = (TitleBarViewChooser) v
				.findViewById(R.id.title_bar_chooser);

		chooser.setTitleLeft(R.string.find_full_car_order);
		chooser.setTitleRight(R.string.find_carpooling_order);

		titleBarView.setBtnRightOnclickListener(rightButtonListener);

		chooser.getTitleLeft().setOnClickListener(new FullCarTabClickListener(this,chooser));

		chooser.getTitleRight().setOnClickListener(new CarpoolingTabClickListener(this,chooser));

		// Runs after both tab listeners are attached, so FullCarTabClickListener shows the
		// full-car list on first display; it does nothing if the left tab is already disabled.
		chooser.getTitleLeft().performClick();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		rootView = inflater.inflate(R.layout.driver_order_fragment, null);

		initTitleBar(rootView);

		initPopupViews(rootView);

		if (DEBUG) {
			Log.e("DriverBrowseGoodsInfoMainFragment"
					, "=======init view done====" + rootView);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
