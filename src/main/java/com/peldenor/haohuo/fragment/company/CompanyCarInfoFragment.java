/*
 * Browses carrier car listings of one Category with pull-to-refresh paging. Requests go out
 * through GoodsApi.searchCars, and each page comes back as a CarrierCarInfo.CarInfos event. That
 * page is saved into a CarrierCarInfoDao bound to the category and reaches the list through a
 * cursor loader whose cursor is swapped into CompanyBrowseCursorAdapter. A Route event sets the
 * start and end filters and restarts from the first page. The row callbacks set selectedInfo and
 * send a deal application, and the resulting CalledResultsEvent opens a confirmation dialog whose
 * buttons use the dialog field.
 */
package com.peldenor.haohuo.fragment.company;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.GoodsApi;
import com.peldenor.haohuo.adapter.CompanyBrowseCursorAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.bean.events.CalledResultsEvent;
import com.peldenor.haohuo.bean.events.Route;
import com.peldenor.haohuo.dao.CarrierCarInfoDao;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.peldenor.haohuo.util.DateFormatter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>
 * Function:浏览车辆信息列表
 * </p>
 */
public class CompanyCarInfoFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private View rootView;
	private Context context;
	/**
	 * Null means no start filter: onEventMainThread(Route) turns the default start label into
	 * null.
	 */
	private String startPlace;
	private String endPlace;
	/**
	 * Paging reference: the id of the last row in the most recent non-empty page; an empty page
	 * leaves it unchanged.
	 */
	private String lastId;
	private ListView listView;
	private CarrierCarInfoDao carDao;
	/**
	 * Package-visible so that the dialog button listeners can dismiss it; showCallDialog replaces
	 * it each time it runs.
	 */
	Dialog dialog;
	private PullToRefreshListView pullList;
	/**
	 * Set by CarInfoCallClickListener before dialing; showCallDialog reads it without a null
	 * check, so it must be set before a CalledResultsEvent arrives.
	 */
	CarrierCarInfo selectedInfo;
	private CompanyBrowseCursorAdapter adapter;
	private Category category;
	/**
	 * Read only by onLoadFinished, where a non-zero value together with an empty cursor triggers
	 * loadFirstPage again.
	 */
	private int pageIndex = 0;
	PreferenceStore dataManager = PreferenceStore.getInstance();

	// 初始化传递参数
	public static CompanyCarInfoFragment newInstance(Category category) {
		final CompanyCarInfoFragment fragment = new CompanyCarInfoFragment();
		final Bundle args = new Bundle();
		args.putString("car_type", category.name());
		fragment.setArguments(args);
		return fragment;
	}

	private void loadFirstPage() {
		// The first page passes an empty string as the reference id, where loadNextPage passes
		// lastId.
		requestCarInfos("", startPlace, endPlace);
	}

	final void loadNextPage() {
		if (DEBUG)
			Logger.i("===========load next ====next id========>>" + lastId);
		requestCarInfos(lastId, startPlace, endPlace);
	}

	private void showCallDialog(final CalledResultsEvent calledResultsEvent) {
		final View view = getActivity().getLayoutInflater()
				.inflate(R.layout.request_for_deal_dialog, null);
		Button negative = (Button) view.findViewById(R.id.id_btn_dialog_request_deal_negative);
		Button positive = (Button) view.findViewById(R.id.id_btn_dialog_request_deal_positive);
		TextView tvRouteAndTime = (TextView) view.findViewById(R.id.id_tv_deal_bill_dialog_time_and_place);
		TextView tvAmountAndType = (TextView) view.findViewById(R.id.id_tv_deal_bill_dialog_amount_and_cartype);
		TextView tvDialogContent = (TextView) view.findViewById(R.id.id_tv_deal_bill_dialog_content);
		tvRouteAndTime.setText(DateFormatter.formatForDisplay(selectedInfo.getGo_at())
				+ "  " + selectedInfo.getPlace_start() + "--"
				+ selectedInfo.getPlace_end());
		tvAmountAndType.setText(selectedInfo.getCar_type() + selectedInfo.getCar_length());
		// The layout's default text holds an "xx" placeholder, which is replaced with the
		// carrier's name.
		tvDialogContent.setText(tvDialogContent.getText().toString()
				.replace("xx", selectedInfo.getCarrier_name()));
		positive.setOnClickListener(new CalledDialogConfirmListener(this, calledResultsEvent));
		negative.setOnClickListener(new CalledDialogDismissListener(this));
		dialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);

		// Touching outside closes the dialog without a deal request, just as the negative button
		// does.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/*
	 * 请求信息
	 */
	private void requestCarInfos(String lastId, String sourceRegion,
			String destinationRegion) {
		GoodsApi.searchCars(category, lastId, sourceRegion, destinationRegion);
	}

	private void initViews(View rootView) {
		pullList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listView = pullList.getRefreshableView();
		pullList.setOnRefreshListener(new CarInfoRefreshListener(this));
		pullList.setOnLastItemVisibleListener(new CarInfoLoadMoreListener(this));
		registerForContextMenu(listView);
		// 初始化数据
		adapter = new CompanyBrowseCursorAdapter(getActivity(), listView);
		// Mode BOTH lets CarInfoRefreshListener receive pulls from both ends: a pull down
		// refreshes and a pull up loads the next page.
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setAdapter(adapter);
		listView.setAdapter(adapter);
		adapter.setContactCallback(new CarInfoCallClickListener(this));
		adapter.setDetailCallback(new CarInfoContactClickListener(this));
	}

	/** 初次补充数据 */
	public void refresh() {
		// Stored rows of this category are deleted first, so the new first page is not shown after
		// stale rows.
		carDao.deleteByCategory();
		adapter.notifyDataSetChanged();
		if (DEBUG)
			Logger.i("=================================");
		loadFirstPage();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return carDao.createCursorLoader();
	}

	private static final String TAG = "CompanyBrowseCarInfoFragment";
	static final boolean DEBUG = ClientApplication.debug;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String carType = getArguments().getString("car_type");
		if (DEBUG)
			Logger.i(TAG, "==========carType" + carType);

		rootView = inflater.inflate(R.layout.company_car_biz_info_full, null);

		category = Category.valueOf(carType);
		// Must come before initLoader below, because onCreateLoader asks this DAO for its cursor
		// loader.
		carDao = new CarrierCarInfoDao(ClientApplication.getAppContext(),
				category);
		// 注册信息
		getLoaderManager().initLoader(0, null, this);

		initViews(rootView);
		// Only the list shown listens: a tab hidden on the back stack has no view.
		EventBus.getDefault().register(this);

		// 加载数据
		refresh();
		// context is set only here, after refresh has run; onEventMainThread(Route) uses it to
		// read the default place labels.
		context = getActivity();
		return rootView;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(
			Loader<Cursor> loader,
			Cursor cursor) {
		if (DEBUG) Log.i(TAG, "===========onLoadFinished()=========");
		adapter.swapCursor(cursor);
		// 没有取到数据就重新取
		if (cursor != null && cursor.getCount() == 0 && pageIndex != 0) {
			// A non-null empty cursor reloads the first page only while pageIndex is non-zero; a
			// null cursor, or pageIndex 0, only swaps the cursor.
			loadFirstPage();
		}
	}

	public void onEventMainThread(CarrierCarInfo.CarInfos event) {
		pullList.onRefreshComplete();
		List<CarrierCarInfo> infos = event.getResults();
		// An empty page changes nothing: lastId stays, nothing is saved and the adapter is not
		// notified, though the refresh indicator has already been cleared above.
		if (infos.size() != 0) {
			lastId = infos.get(infos.size() - 1).get_id();
			carDao.saveAll(event.getResults());
			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(CalledResultsEvent calledResultsEvent) {
		if (DEBUG)
			Logger.v(" called success=======event========");
		showCallDialog(calledResultsEvent);
	}

	public void onEventMainThread(Route route) {
		if (DEBUG)
			Logger.e("get route from main fragment ===>>>"
					+ route.getStartPlace() + route.getEndPlace());
		this.startPlace = route.getStartPlace();
		this.endPlace = route.getEndPlace();
		// Both route places must be non-null, since equals is called on them; a place equal to its
		// default label clears that side of the filter, so picking only a destination leaves
		// startPlace null.
		if (startPlace.equals(context.getString(R.string.filter_city_start_place))) {
			startPlace = null;
		}
		if (endPlace.equals(context.getString(R.string.filter_city_end_place))) {
			endPlace = null;
		}
		// Every route change ends in refresh, so the stored rows are dropped and the first page is
		// requested with the new filters.
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	    EventBus.getDefault().unregister(this);
	}
}
