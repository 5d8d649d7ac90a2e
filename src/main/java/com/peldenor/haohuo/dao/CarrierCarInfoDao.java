/*
 * Caches CarrierCarInfo items in the carinfo table, split by the Category this DAO was built with.
 * saveAll turns each item into a row tagged with that category's ordinal and bulk-inserts the rows
 * through the provider. deleteByCategory removes only that category's rows, and createCursorLoader
 * reads them back ordered by _id ascending. Because ordinals are stored, reordering the Category
 * enum changes which stored rows each category sees.
 */
package com.peldenor.haohuo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.CarrierCarInfo;
import com.peldenor.haohuo.type.kuaihuo.Category;

import java.util.ArrayList;
import java.util.List;

public class CarrierCarInfoDao extends BaseDataDao {

	private static boolean DEBUG = ClientApplication.debug;

	private Category category;

	public CarrierCarInfoDao(Context context, Category category) {
		super(context);
		this.category = category;
	}

	/**
	 * The category comes from this DAO, not from the item, so the same item saved by two DAOs
	 * lands in two categories.
	 */
	private ContentValues toContentValues(CarrierCarInfo carInfo) {
		ContentValues cv = new ContentValues();
		cv.put(CarInfoTable.COL_ID, carInfo.get_id());
		cv.put(CarInfoTable.COL_CATEGORY, category.ordinal());
		cv.put(CarInfoTable.COL_JSON, carInfo.toJson());
		return cv;
	}

	public void saveAll(List<CarrierCarInfo> carInfoList) {
		List<ContentValues> list = new ArrayList<ContentValues>();
		for (CarrierCarInfo g : carInfoList) {
			list.add(toContentValues(g));
		}
		// An empty list still makes one provider call, with a zero-length array.
		bulkInsertRows(list.toArray(new ContentValues[list.size()]));
	}

	@Override
	protected Uri getContentUri() {
		return DataProvider.CAR_INFO_URI;
	}

	public  void deleteByCategory() {
		deleteRows(
				DataProvider.CAR_INFO_URI,
				CarInfoTable.COL_CATEGORY + "=?",
				new String[]{String.valueOf(category.ordinal())}
		);
	}

	public CursorLoader createCursorLoader() {
		return new CursorLoader(
				getContext(),
				getContentUri(),
				null,
				CarInfoTable.COL_CATEGORY + "=?",
				new String[]{String.valueOf(category.ordinal())},
				GoodsInfoTable._ID + " ASC");
	}
}
