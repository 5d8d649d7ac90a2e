/*
 * Hosts the company's car browsing screen: a title bar with a history button and two tabs, a child
 * area that shows one CompanyCarInfoFragment at a time, and city filter buttons with a region
 * picker popup. The left tab shows the Category.empty list and the right tab the
 * Category.carpooling list, and each list fragment is created once and kept in a field.
 * onCreateView builds the title bar first, which selects the left tab, and then the city popup.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.view.RegionPickerPopup;
import com.peldenor.haohuo.view.TitleBarView;
import com.peldenor.haohuo.view.TitleBarViewChooser;

/**
 * <p>
 * Function:定制车找货
 * </p>
 */
public class CompanyCustomCarFragment extends Fragment {

	private Context context;

	private View rootView;
	/**
	 * Created on demand by the tab listeners and then reused, so switching back to a tab puts the
	 * same fragment instance back into the child container.
	 */
	CompanyCarInfoFragment emptyFragment;
	CompanyCarInfoFragment carpoolingFragment;
	/**
	 * Null until initCityPopup runs, and the popup button listeners check for that.
	 */
	RegionPickerPopup cityPopup;

	static final boolean DEBUG = ClientApplication.debug;

	/**
	 * 城市选择按钮图标
	 * 
	 * @param btn
	 */
	private void setArrowIcon(Button btn) {
		// Places arrow_up on the right side of the button, with no drawable on the other sides.
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
		drawable.setBounds(1, 1, 50, 50);
		btn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	/**
	 * 监听历史记录点击
	 */
	private View.OnClickListener historyClickListener = new CustomCarHistoryClickListener(this);

	/**
	 * 定制找车头部事件
	 * 
	 * @param rootView
	 */
	private void initTitleBar(View rootView) {
		// 设置标题栏
		TitleBarView tbv = (TitleBarView) rootView
				.findViewById(R.id.title_bar);
		tbv.setPartsVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		tbv.setBtnRightTxt(R.string.company_phoned);
		tbv.setTitleText(R.string.company_news_info);
		// The title bar's right button opens the called car history screen through
		// CustomCarHistoryClickListener.
		tbv.setBtnRightOnclickListener(historyClickListener);

		TitleBarViewChooser titleBarViewChooser = (TitleBarViewChooser) rootView
				.findViewById(R.id.title_bar_chooser);
		titleBarViewChooser.setTitleLeft(R.string.company_nearby_full_empty);
		titleBarViewChooser.setTitleRight(R.string.company_nearby_not_full);
		titleBarViewChooser.getTitleLeft().setOnClickListener(
				new CustomCarLeftTabListener(this, titleBarViewChooser));
		titleBarViewChooser.getTitleRight().setOnClickListener(
				new CustomCarRightTabListener(this, titleBarViewChooser));
		// The simulated click selects the left tab, so the empty-car list loads as soon as the
		// view is built; this depends on the left tab still being enabled at this point.
		titleBarViewChooser.getTitleLeft().performClick();
	}

	/**
	 * 初始化选择城市事件
	 * 
	 * @param rootView
	 */
	private void initCityPopup(View rootView) {
		// 获取城市单选弹出框
		cityPopup = new RegionPickerPopup(getActivity(),
				R.layout.city_select_pop_grid_view);
		// 城市按钮事件
		Button btnStart = (Button) rootView
				.findViewById(R.id.id_btn_city_select_action_bar_0);
		Button btnEnd = (Button) rootView
				.findViewById(R.id.id_btn_city_select_action_bar_1);
		Button btnType = (Button) rootView
				.findViewById(R.id.id_btn_city_select_action_bar_2);

		setArrowIcon(btnEnd);
		setArrowIcon(btnType);

		// The first button resets the labels of the second and third buttons and posts a default
		// route, while the second and third buttons toggle the popup.
		btnStart.setOnClickListener(new CustomCarRouteClickListener(
				this, btnEnd, btnType));

		btnEnd.setOnClickListener(new CityPopupFirstButtonListener(this));

		btnType.setOnClickListener(new CityPopupSecondButtonListener(this));

		// 设置箭头变换
		cityPopup.setOnDismissListener(new PopupDismissRouteListener(
				this, btnEnd, btnType));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.company_custom_car_fragment,
				null);
		// 初始化默认页面标题
		initTitleBar(rootView);
		// 城市地点页面
		initCityPopup(rootView);
		return rootView;
	}
}
