/*
 * Wraps the ContentResolver calls that every DAO needs, so a subclass only supplies
 * getContentUri(). Every query, bulk insert, delete and change notification then goes to that one
 * provider URI, using the Context passed to the constructor.
 */
package com.peldenor.haohuo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseDataDao  {

	private Context context;

	public BaseDataDao(Context context) {
		this.context = context;
	}

	// The uri argument is not used; rows are always deleted from getContentUri().
	protected final int deleteRows(Uri uri, String where, String[] whereArgs) {
		return context.getContentResolver().delete(getContentUri(), where, whereArgs);
	}


	/**
	 * Hands the whole array to the provider in one call; DataProvider returns the array length
	 * when the transaction succeeds.
	 */
	protected final int bulkInsertRows(ContentValues[] values) {
		return context.getContentResolver().bulkInsert(getContentUri(), values);
	}

	protected abstract Uri getContentUri();

	public Context getContext() {
		return context;
	}

	protected final Cursor queryRows(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return context.getContentResolver().query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Lets callers make loaders registered on this DAO's URI reload without writing any row.
	 */
	public void notifyChange() {
		context.getContentResolver().notifyChange(getContentUri(), null);
	}

}
