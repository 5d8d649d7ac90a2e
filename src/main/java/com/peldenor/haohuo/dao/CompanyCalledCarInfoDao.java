/*
 * Points the inherited DAO operations at COMPANY_CALL_CAR_INFO_HISTORY_URI, which DataProvider
 * maps to company_called_car_info, and passes null as its Context.
 */
package com.peldenor.haohuo.dao;

import android.net.Uri;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * 配货公司端持有的被呼叫过的车货源 dao
 */
public class CompanyCalledCarInfoDao extends BaseDataDao {

	private static final boolean DEBUG = ClientApplication.debug;

	@Override
	protected Uri getContentUri() {
		return DataProvider.COMPANY_CALL_CAR_INFO_HISTORY_URI;
	}

	protected CompanyCalledCarInfoDao() {
		super(null);
	}

}
