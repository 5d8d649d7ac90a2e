/*
 * Handles the followees reply for a car fragment. It stops the list's refresh spinner, then hands
 * the drivers to DriversParseTask, which rewrites the database rows off the main thread.
 */
package com.peldenor.haohuo.fragment.company;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.peldenor.haohuo.type.kuaihuo.Driver;
import com.peldenor.haohuo.util.AsyncTaskUtil;

class DriversResponseListener implements Response.Listener {
	final CompanySpecialCarFragment fragment;

	DriversResponseListener(CompanySpecialCarFragment fragment) {
		this.fragment = fragment;
	}

	public void handleDrivers(final Driver.Drivers drivers) {
		if (CompanySpecialCarFragment.DEBUG) {
			Log.e("CompanySpecialCarFragment", "==========company=followers=success ==>>>"
					+ JSON.toJSONString(drivers));
		}
		// Stopped before the save starts, so the spinner ends while the background task is still
		// writing rows.
		fragment.refreshListView.onRefreshComplete();
		DriversParseTask driverParse = new DriversParseTask(this, drivers);
		AsyncTaskUtil.execute(driverParse);
	}

	@Override
	public void onResponse(Object response) {
		handleDrivers((Driver.Drivers) response);
	}
}
