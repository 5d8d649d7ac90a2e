/*
 * Opens kuaihuo.db at schema version 1 and, when the file is first created, builds all eight
 * tables from their TbBuilder definitions. onUpgrade is empty, so raising the version number
 * alters no existing table.
 */
package com.peldenor.haohuo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {


    DatabaseHelper(Context context) {
        super(context, "kuaihuo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CarInfoTable.TABLE.create(db);
        CustomCarInfoTable.TABLE.create(db);
        GoodsInfoTable.TABLE.create(db);
        DealBillTable.TABLE.create(db);
        DriverCalledGoodsTable.TABLE.create(db);
        CompanyCalledCarInfoTable.TABLE.create(db);
        CarInfoDealBillTable.TABLE.create(db);
        GoodsInfoDealBillTable.TABLE.create(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
