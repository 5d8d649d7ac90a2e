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
		// The category's rows are cleared before saving, so the list holds exactly the server's
		// drivers of the signed-in user.
		listener.fragment.driverDao.deleteByCategory();
		ArrayList<Driver> followers = drivers.getResults();
		listener.fragment.driverDao.saveAll(followers);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
