/*
 * Schema for the carinfo table that CarrierCarInfoDao fills: id holds the item's id, category
 * holds a Category ordinal, and json holds the item's toJson() text.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

public final class CarInfoTable implements BaseColumns {

	public static final String COL_ID = "id";
	public static final String COL_CATEGORY = "category";
	public static final String COL_JSON = "json";

	public static final TbBuilder TABLE = new TbBuilder("carinfo")
			.addColumn(COL_ID, ColumnType.INTEGER)
			.addColumn(COL_CATEGORY, ColumnType.INTEGER)
			.addColumn(COL_JSON, ColumnType.TEXT);
}
