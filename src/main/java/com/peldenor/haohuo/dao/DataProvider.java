/*
 * Serves every table of the app's single SQLite database through one ContentProvider. Each content
 * URI is matched to a code in the static UriMatcher, and getTableName and getType turn that code
 * into a table name and a MIME type. Adding a table therefore means registering it in all three
 * places and in DatabaseHelper. Every operation runs inside synchronized(LOCK) on a shared
 * DatabaseHelper. Writes run in a transaction and then call notifyChange on the requested URI,
 * which reaches cursors that query registered with setNotificationUri.
 */
package com.peldenor.haohuo.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.peldenor.haohuo.app.ClientApplication;

public class DataProvider extends ContentProvider {

	/**
	 * Package-visible so that DAOs writing to the database directly, such as CustomCarInfoDao, are
	 * serialized with the provider's own operations.
	 */
	static final Object LOCK = new Object();

	private static final boolean DEBUG = ClientApplication.debug;


	public static final Uri CAR_INFO_URI = Uri.parse("content://com.peldenor.haohuo/carinfo");
	public static final Uri CUSTOM_CAR_INFO_URI = Uri.parse("content://com.peldenor.haohuo/custom_car_info");
	public static final Uri GOODS_INFO_URI = Uri.parse("content://com.peldenor.haohuo/goods_info");
	public static final Uri DRIVER_DEAL_BILL_URI = Uri.parse("content://com.peldenor.haohuo/driver_deal_bill");
	public static final Uri DRIVER_CALL_GOODS_INFO_HISTORY_URI = Uri.parse("content://com.peldenor.haohuo/driver_call_goods_info_history");
	public static final Uri COMPANY_CALL_CAR_INFO_HISTORY_URI = Uri.parse("content://com.peldenor.haohuo/company_call_car_info_history");
	public static final Uri CAR_INFO_DEAL_BILL_URI = Uri.parse("content://com.peldenor.haohuo/car_info_deal_bill");
	public static final Uri GOODS_INFO_DEAL_BILL_URI = Uri.parse("content://com.peldenor.haohuo/goods_info_deal_bill");

	/**
	 * Codes 0, 1 and 3 to 8 are repeated as literals in getTableName and getType, so all three
	 * must stay in step.
	 */
	private static final UriMatcher URI_MATCHER;

	private static DatabaseHelper databaseHelper;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		URI_MATCHER.addURI("com.peldenor.haohuo", "carinfo", 0);
		URI_MATCHER.addURI("com.peldenor.haohuo", "custom_car_info", 1);
		URI_MATCHER.addURI("com.peldenor.haohuo", "goods_info", 3);
		URI_MATCHER.addURI("com.peldenor.haohuo", "driver_deal_bill", 4);
		URI_MATCHER.addURI("com.peldenor.haohuo", "driver_call_goods_info_history", 5);
		URI_MATCHER.addURI("com.peldenor.haohuo", "company_call_car_info_history", 6);
		URI_MATCHER.addURI("com.peldenor.haohuo", "car_info_deal_bill", 7);
		URI_MATCHER.addURI("com.peldenor.haohuo", "goods_info_deal_bill", 8);
	}


	/**
	 * Creates the helper from the application context on the first call and returns that same
	 * instance afterwards.
	 */
	public static DatabaseHelper getDatabaseHelper() {
		if (null == databaseHelper) {
			databaseHelper = new DatabaseHelper(ClientApplication.getAppContext());
		}
		return databaseHelper;
	}

	/**
	 * Maps a URI to its table through the matcher code. For example, driver_deal_bill matches code
	 * 4 and resolves to deal_bill, and driver_call_goods_info_history resolves to
	 * driver_called_goods; an unregistered URI throws IllegalArgumentException.
	 */
	private String getTableName(Uri uri) {
		if (DEBUG) {
			Log.i("DataProvider", "=======matchTable()==>>" + uri + "\n" + "======sUriMatcher ==>>>" + URI_MATCHER.match(uri));
		}
		String table;
		switch (URI_MATCHER.match(uri)) {

			case 0:
				table = "carinfo";
				break;

			case 1:
				table = "custom_car_info";
				break;

			case 3:
				table = "goods_info";
				break;
			case 4:
				table = "deal_bill";
				break;
			case 5:
				table = "driver_called_goods";
				break;
			case 6:
				table = "company_called_car_info";
				break;
			case 7:
				table = "car_info_deal_bill";
				break;
			case 8:
				table = "goods_info_deal_bill";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	/**
	 * Writes all rows in a single transaction and returns values.length. On any exception it logs
	 * the message, endTransaction rolls back because setTransactionSuccessful was never reached,
	 * and an SQLException is thrown.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		synchronized (LOCK) {
			final String table = getTableName(uri);
			if (DEBUG) {
				Log.i("DataProvider", "=======bulkInsert()=====table==>>>" + table);
			}
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				for (ContentValues cv : values) {
					// CONFLICT_IGNORE skips a row that violates a constraint instead of failing,
					// so the returned count can exceed the rows actually written.
					db.insertWithOnConflict(table, BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
				if (DEBUG) {
					Log.i("DataProvider", "=======bulkInsert()==success !!!=====");
				}
				return values.length;
			} catch (Exception e) {
				Log.e("DataProvider", e.getMessage());
			} finally {
				db.endTransaction();
			}
			throw new SQLException("Failed to insert row into " + uri);
		}

	}

	/**
	 * Deletes within a transaction and notifies the URI even when count is zero; a null selection
	 * deletes every row of the table.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (LOCK) {
			int count;
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			String table = getTableName(uri);
			db.beginTransaction();
			try {
				count = db.delete(table, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

	/**
	 * Returns a directory MIME type for every registered URI; a URI with an id appended matches no
	 * pattern and throws.
	 */
	@Override
	public String getType(Uri uri) {
		String type;
		switch (URI_MATCHER.match(uri)) {
			case 0:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.carinfo";
				break;
			case 1:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.custom_car_info";
				break;
			case 3:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.goods_info";
				break;
			case 4:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.driver_deal_bill";
				break;
			case 5:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.driver_call_goods_info_history";
				break;
			case 6:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.company_call_car_info_history";
				break;
			case 7:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.car_info_deal_bill";
				break;
			case 8:
				type = "vnd.android.cursor.dir/vnd.peldenor.haohuo.goods_info_deal_bill";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}


	/**
	 * Uses a plain insert, so a failed insert makes rowId -1, or it stays 0 after an exception,
	 * and either case ends in SQLException. On success, rowId 12 on the carinfo URI returns that
	 * URI with /12 appended.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (LOCK) {
			final String table = getTableName(uri);

			Uri insertUri;
			final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			long rowId = 0;
			db.beginTransaction();
			try {
				rowId = db.insert(table, null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DataProvider", e.getMessage());
			} finally {
				db.endTransaction();
			}
			if (rowId > 0) {
				insertUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
				return insertUri;
			}

			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	/**
	 * Opens nothing here; getDatabaseHelper creates the database on the first query or write.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Registers the returned cursor on the requested URI, so a later notifyChange on it from any
	 * write here makes loaders reload.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		synchronized (LOCK) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			final String table = getTableName(uri);
			qb.setTables(table);

			final SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();

			final Cursor ret = qb.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			ret.setNotificationUri(getContext().getContentResolver(), uri);

			return ret;
		}
	}

	/**
	 * Like delete, updates within a transaction and then notifies the URI whatever number of rows
	 * changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		synchronized (LOCK) {
			int count;
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			String table = getTableName(uri);
			db.beginTransaction();
			try {
				count = db.update(table, values, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}
}
