/*
 * Schema for goods_info, which ShipperGoodsDao fills with one row per item; its BaseColumns _ID
 * constant also sorts CarrierCarInfoDao's loader.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

public final class GoodsInfoTable implements BaseColumns {

	public static final String COL_ID = "id";
	public static final String COL_CATEGORY = "category";
	public static final String COL_JSON = "json";

	public static final TbBuilder TABLE = new TbBuilder("goods_info")
			.addColumn(COL_ID, ColumnType.INTEGER)
			.addColumn(COL_CATEGORY, ColumnType.INTEGER)
			.addColumn(COL_JSON, ColumnType.TEXT);
}
