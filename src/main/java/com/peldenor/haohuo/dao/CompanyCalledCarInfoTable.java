/*
 * Schema for company_called_car_info, the table DataProvider resolves for the
 * company_call_car_info_history URI: integer id and category columns plus a text json column,
 * created by DatabaseHelper.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

/**
 * 配货公司端持有的，被呼叫过的车货源信息的表
 */
public final class CompanyCalledCarInfoTable implements BaseColumns {
    public static final String COL_ID = "id";
    public static final String COL_CATEGORY = "category";
    public static final String COL_JSON = "json";


    public static final TbBuilder TABLE = new TbBuilder("company_called_car_info")
            .addColumn(COL_ID, ColumnType.INTEGER)
            .addColumn(COL_CATEGORY, ColumnType.INTEGER)
            .addColumn(COL_JSON, ColumnType.TEXT);
}
