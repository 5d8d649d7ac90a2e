/*
 * Ties the inherited DAO operations to DRIVER_CALL_GOODS_INFO_HISTORY_URI, which DataProvider
 * resolves to the driver_called_goods table; its constructor passes null as the Context.
 */
package com.peldenor.haohuo.dao;

import android.net.Uri;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * 自己是司机，呼叫过的货源列表的dao
 */
public class DriverCalledGoodsInfoDao extends BaseDataDao {

    private static final boolean DEBUG = ClientApplication.debug;

    @Override
    protected Uri getContentUri() {
        return DataProvider.DRIVER_CALL_GOODS_INFO_HISTORY_URI;
    }

    protected DriverCalledGoodsInfoDao() {
        super(null);
    }
}
