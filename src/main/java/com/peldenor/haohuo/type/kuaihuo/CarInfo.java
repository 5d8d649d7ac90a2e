package com.peldenor.haohuo.type.kuaihuo;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;

/**
 * Car record of the car info table, the counterpart of GoodsInfo; no values are read from it.
 */
public class CarInfo extends BaseType{
	
	/**
	 * Parses the "json" column of the row the cursor sits on.
	 */
	public static CarInfo fromCursor(Cursor cursor){
		String json = cursor.getString(cursor.getColumnIndex("json"));
		return JSON.parseObject(json,CarInfo.class);
	}
}
