/*
 * Aims the inherited DAO operations at GOODS_INFO_DEAL_BILL_URI and the goods_info_deal_bill table
 * behind it, passing null as its Context.
 */
package com.peldenor.haohuo.dao;

import android.net.Uri;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * 记录成交过的货源的dao
 */
public class GoodsInfoDealBillDao extends BaseDataDao {


	private static final boolean DEBUG = ClientApplication.debug;

	@Override
	protected Uri getContentUri() {
		return DataProvider.GOODS_INFO_DEAL_BILL_URI;
	}

	protected GoodsInfoDealBillDao() {
		super(null);
	}

}
