/*
 * Stores Driver records in the custom_car_info table, each row tagged with the ordinal of the
 * CustomCarCategory given to the constructor. saveAll and createCursorLoader go through the
 * content provider, so loaders registered on CUSTOM_CAR_INFO_URI reload after inserts.
 * deleteByCategory writes straight to the database while holding DataProvider.LOCK. Loaders list
 * this category's rows in descending _id order.
 */
package com.peldenor.haohuo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.peldenor.haohuo.type.kuaihuo.CustomCarCategory;
import com.peldenor.haohuo.type.kuaihuo.Driver;

import java.util.ArrayList;
import java.util.List;

public class CustomCarInfoDao extends BaseDataDao {

    private CustomCarCategory category;
    public CustomCarInfoDao(Context context,CustomCarCategory category) {
        super(context);
        this.category = category;
    }

    /**
     * The id column takes the Driver's getObjectId() and json takes its toJson() text.
     */
    private ContentValues toContentValues(Driver g) {
        ContentValues cv = new ContentValues();
        cv.put(CustomCarInfoTable.COL_ID, g.getObjectId());
        cv.put(CustomCarInfoTable.COL_CATEGORY, category.ordinal());
        cv.put(CustomCarInfoTable.COL_JSON, g.toJson());
        return cv;
    }

    public void saveAll(List<Driver> carInfoList) {
        List<ContentValues> list = new ArrayList<ContentValues>();
        for (Driver g : carInfoList) {
            list.add(toContentValues(g));
        }
        bulkInsertRows(list.toArray(new ContentValues[list.size()]));
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.CUSTOM_CAR_INFO_URI;
    }

    // Deletes directly on the database, bypassing the provider, so no change is notified.
    public  int deleteByCategory() {
        int count = 0;
        // Holding the provider's LOCK keeps this delete from interleaving with the provider's own
        // synchronized reads and writes.
        synchronized (DataProvider.LOCK) {
            SQLiteDatabase db = DataProvider.getDatabaseHelper().getWritableDatabase();
            // The table name is written out here, so it must stay equal to the name given in
            // CustomCarInfoTable.TABLE.
            count = db.delete(
                    "custom_car_info",
                    CustomCarInfoTable.COL_CATEGORY + "=?",
                    new String[]{String.valueOf(category.ordinal())}
            );
        }
        return count;
    }

    public CursorLoader createCursorLoader() {
        return new CursorLoader(
                getContext(),
                getContentUri(),
                null,
                CustomCarInfoTable.COL_CATEGORY + "=?",
                new String[]{String.valueOf(category.ordinal())},
                CustomCarInfoTable._ID + " DESC");
    }
}
