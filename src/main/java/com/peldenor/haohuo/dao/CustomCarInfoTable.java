/*
 * Schema for custom_car_info, which CustomCarInfoDao fills and also deletes from by this literal
 * name: integer id and category columns plus a text json column.
 */
package com.peldenor.haohuo.dao;

import android.provider.BaseColumns;

import com.peldenor.haohuo.db.ColumnType;
import com.peldenor.haohuo.db.TbBuilder;

public final class CustomCarInfoTable implements BaseColumns {

    public static final String COL_ID = "id";
    public static final String COL_CATEGORY = "category";
    public static final String COL_JSON = "json";

    public static final TbBuilder TABLE = new TbBuilder("custom_car_info")
            .addColumn(COL_ID, ColumnType.INTEGER)
            .addColumn(COL_CATEGORY, ColumnType.INTEGER)
            .addColumn(COL_JSON, ColumnType.TEXT);
}
