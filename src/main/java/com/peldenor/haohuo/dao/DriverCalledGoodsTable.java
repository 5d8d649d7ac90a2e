/*
 * Schema for driver_called_goods, the table behind the driver_call_goods_info_history URI: integer
 * id and category columns and a text json column, created by DatabaseHelper from TABLE.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

/**
 * 自己是司机，呼叫过的货源列表的表
 */
public final class DriverCalledGoodsTable implements BaseColumns {

	public static final String COL_ID = "id";
	public static final String COL_CATEGORY = "category";
	public static final String COL_JSON = "json";

	public static final TbBuilder TABLE = new TbBuilder("driver_called_goods")
			.addColumn(COL_ID, ColumnType.INTEGER)
			.addColumn(COL_CATEGORY, ColumnType.INTEGER)
			.addColumn(COL_JSON, ColumnType.TEXT);

}
