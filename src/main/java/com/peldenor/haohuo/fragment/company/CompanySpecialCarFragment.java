/*
 * Shows one category of the company's own cars, fed by a local database cursor rather than
 * straight from the network reply. Each reload asks LeanCloud for the signed-in user's followees.
 * DriversResponseListener then hands the reply to a background task that rewrites this category's
 * rows through CustomCarInfoDao. A cursor loader built from the same DAO supplies the rows the
 * adapter shows. onCreateView must create driverDao before initLoader, because onCreateLoader
 * reads it.
 */
package com.peldenor.haohuo.fragment.company;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.adapter.DriverCarAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.CustomCarInfoDao;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.net.JsonGetRequest;
import com.peldenor.haohuo.type.kuaihuo.CustomCarCategory;
import com.peldenor.haohuo.type.kuaihuo.Driver;

public class CompanySpecialCarFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	static final boolean DEBUG = ClientApplication.debug;
	/**
	 * Shared with DriversParseTask, which deletes and re-saves this category's drivers through it.
	 */
	CustomCarInfoDao driverDao;
	/**
	 * Package-visible so DriversResponseListener can stop the refresh spinner when the reply
	 * arrives.
	 */
	PullToRefreshListView refreshListView;

	private Context context;
	private View rootView;
	private ListView listView;
	private DriverCarAdapter adapter;
	private CustomCarCategory category;
	private void requestDrivers() {
		ClientApplication application = ClientApplication.getInstance();
		SharedPreferences loginPrefs = application.getLoginPrefs();
		String leanCloudId = loginPrefs.getString("lean_cloud_id", "");
		// Builds users/{own LeanCloud id}/followees with include=followee, asking for the accounts
		// the signed-in user follows.
		StringBuffer usrurl = new StringBuffer()
				.append("https://leancloud.cn/1.1/users").append("/").append(leanCloudId).append("/")
				.append("followees").append("?").append("include=followee");
		if (DEBUG) {
			Log.e("CompanySpecialCarFragment",
					"===========special car fragment ==request url ====>>>"
							+ usrurl.toString());
		}
		sendRequest(new JsonGetRequest(usrurl.toString(),
				Driver.Drivers.class, createDriversListener(),
				getErrorListener()));

	}

	private Response.Listener<Driver.Drivers> createDriversListener() {
		return new DriversResponseListener(this);
	}

	public static CompanySpecialCarFragment newInstance(
			final CustomCarCategory brand) {
		final CompanySpecialCarFragment fragment = new CompanySpecialCarFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("car_category", brand);
		fragment.setArguments(arguments);
		return fragment;
	}

	private void setupList(View rootView) {
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.custom_long_car_refresh_list);
		listView = (ListView) refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new CarListRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new CarListLastItemListener(this));
		registerForContextMenu(listView);
		adapter = new DriverCarAdapter(getActivity(), listView);
		// Only pull-down refresh is enabled, since this list loads no further pages.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setAdapter(adapter);
		listView.setAdapter(adapter);

	}

	public void reload() {
		requestDrivers();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id,
			Bundle args) {
		// driverDao is created in onCreateView before initLoader is called, so it already exists
		// when the loader manager calls this.
		return driverDao.createCursorLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflaer, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflaer.inflate(
				R.layout.company_custom_long_distance_car_fragment, null);
		CompanySpecialCarMainActivity activity = (CompanySpecialCarMainActivity) getActivity();
		category = (CustomCarCategory) getArguments().getSerializable(
				"car_category");
		driverDao = new CustomCarInfoDao(context, category);
		// Reports the category's enum ordinal to the activity as the selected tab index.
		activity.setSelectedTab(category.ordinal());
		getLoaderManager().initLoader(0, null, this);
		setupList(rootView);
		reload();
		return rootView;
	}

	@Override
	public void onLoaderReset(
			Loader<Cursor> loader) {
		// Detaches the adapter from the old cursor when the loader resets.
		adapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(
			Loader<Cursor> loader, Cursor cursor) {
		if (DEBUG) {
			Log.i("CompanySpecialCarFragment", "===========onLoadFinished()=========");
		}
		adapter.swapCursor(cursor);
		
		if(null!=cursor&&cursor.getCount()==0){
			// 车队为空的操作
		}

	}
}
