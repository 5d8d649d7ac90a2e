package com.peldenor.haohuo.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Builds a table with an "_id INTEGER PRIMARY KEY AUTOINCREMENT" column and the columns added.
 */
public class TbBuilder {

	private final String tableName;
	private final StringBuilder columns = new StringBuilder();

	public TbBuilder(String tableName) {
		this.tableName = tableName;
	}

	public TbBuilder addColumn(String name, ColumnType type) {
		columns.append(", ").append(name).append(' ').append(type.name());
		return this;
	}

	public void create(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT" + columns + ")");
	}
}
