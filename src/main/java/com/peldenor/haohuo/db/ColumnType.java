package com.peldenor.haohuo.db;

/**
 * SQLite column types; the SQL type is name().
 */
public enum ColumnType {
	INTEGER, TEXT
}
