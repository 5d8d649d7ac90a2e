/*
 * Binds the inherited DAO operations to CAR_INFO_DEAL_BILL_URI and passes null as its Context.
 */
package com.peldenor.haohuo.dao;

import android.net.Uri;

import com.peldenor.haohuo.app.ClientApplication;

public class CarInfoDealBillDao extends BaseDataDao {


	private static final boolean DEBUG = ClientApplication.debug;

	@Override
	protected Uri getContentUri() {
		return DataProvider.CAR_INFO_DEAL_BILL_URI;
	}

	protected CarInfoDealBillDao() {
		super(null);
	}
}
