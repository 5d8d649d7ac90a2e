/*
 * Schema for the car_info_deal_bill table, built by DatabaseHelper from TABLE: integer id and
 * category columns plus a text json column.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

/**
 * 记录成交过的车货源的表
 */
public final class CarInfoDealBillTable implements BaseColumns {

	public static final String COL_ID = "id";
	public static final String COL_CATEGORY = "category";
	public static final String COL_JSON = "json";

	public static final TbBuilder TABLE = new TbBuilder("car_info_deal_bill")
			.addColumn(COL_ID, ColumnType.INTEGER)
			.addColumn(COL_CATEGORY, ColumnType.INTEGER)
			.addColumn(COL_JSON, ColumnType.TEXT);
}
