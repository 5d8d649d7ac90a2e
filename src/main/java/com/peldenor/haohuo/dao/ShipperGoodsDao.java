/*
 * Caches ShipperGoodsInfo items in the goods_info table, one list per Category given to the
 * constructor. Each saved row stores the item's id, the category ordinal and the item's JSON.
 * deleteByCategory and createCursorLoader filter on that same ordinal. Both saveAll and
 * deleteByCategory go through the provider, so a loader from createCursorLoader reloads after
 * either one.
 */
package com.peldenor.haohuo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.type.kuaihuo.Category;

import java.util.ArrayList;
import java.util.List;

public class ShipperGoodsDao extends BaseDataDao{

	private static final boolean DEBUG = ClientApplication.debug;

	private Category category;

	public ShipperGoodsDao(Context context, Category category) {
		super(context);
		this.category = category;
	}

	private ContentValues toContentValues(ShipperGoodsInfo g) {
		ContentValues cv = new ContentValues();
		cv.put(GoodsInfoTable.COL_ID, g.get_id());
		cv.put(GoodsInfoTable.COL_CATEGORY, category.ordinal());
		cv.put(GoodsInfoTable.COL_JSON, g.toJson());
		return cv;
	}

	public void saveAll(List<ShipperGoodsInfo> goodsInfoList) {
		List<ContentValues> list = new ArrayList<ContentValues>();
		for (ShipperGoodsInfo g : goodsInfoList) {
			list.add(toContentValues(g));
		}
		bulkInsertRows(list.toArray(new ContentValues[list.size()]));
	}

	@Override
	protected Uri getContentUri() {
		return DataProvider.GOODS_INFO_URI;
	}

	public void deleteByCategory() {
		deleteRows(
				DataProvider.GOODS_INFO_URI,
				GoodsInfoTable.COL_CATEGORY + "=?",
				new String[]{String.valueOf(category.ordinal())}
		);
	}

	public CursorLoader createCursorLoader() {
		// Debug builds log the category's display name followed by its ordinal before the loader
		// is built.
		if (DEBUG) {
			Logger.d("GoodsInfoDataHelper", category.getDisplayName() + category.ordinal());
		}
		return new CursorLoader(
				getContext(),
				getContentUri(),
				null,
				GoodsInfoTable.COL_CATEGORY + "=?",
				new String[]{String.valueOf(category.ordinal())},
				GoodsInfoTable._ID + " ASC");
	}
}
