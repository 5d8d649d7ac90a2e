/*
 * Aims the inherited DAO operations at DRIVER_DEAL_BILL_URI, which the provider maps to the
 * deal_bill table, and passes a null Context.
 */
package com.peldenor.haohuo.dao;

import android.net.Uri;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * 自己是司机，账单列表的dao
 */
public class DriverDealBillDao extends BaseDataDao {


	private static final boolean DEBUG = ClientApplication.debug;

	@Override
	protected Uri getContentUri() {
		return DataProvider.DRIVER_DEAL_BILL_URI;
	}

	protected DriverDealBillDao() {
		super(null);
	}
}
