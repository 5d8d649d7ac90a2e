package com.peldenor.haohuo.fragment.company;

import android.os.AsyncTask;

import com.peldenor.haohuo.type.kuaihuo.Driver;

import java.util.ArrayList;

class DriversParseTask extends AsyncTask<Object, Object, Object> {
	final DriversResponseListener listener;
	final Driver.Drivers drivers;

	DriversParseTask(DriversResponseListener listener, final Driver.Drivers drivers) {
		this.listener = listener;
		this.drivers = drivers;
	}

	@Override
	protected Object doInBackground(Object... params) {
		listener.fragment.driverCount = drivers.getCount();
		// When the server count differs from the stored row count, the category's rows are cleared
		// before saving, so dropped drivers disappear. With equal counts, rows are saved without
		// clearing.
		if (listener.fragment.driverCount != listener.fragment.driverDao.countRows()) {
			listener.fragment.driverDao.deleteByCategory();
		}
		ArrayList<Driver> followers = drivers.getResults();
		listener.fragment.driverDao.saveAll(followers);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
