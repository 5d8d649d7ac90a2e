/*
 * Reads distinct region names from an SQLite database handed in by the caller, which keeps
 * ownership and must keep it open. Each public method runs one grouped query through query. query
 * gathers column 0 of every row into a new list and closes the cursor even if reading throws.
 * GROUP BY drops duplicate names, and ORDER BY MIN(_id) keeps each name at the position of its
 * first row.
 */
package com.peldenor.haohuo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldenor.haohuo.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Region names from the table region(_id, province, city, district) of the copied city.db.
 */
public class CityDao {

	private final SQLiteDatabase db;

	public CityDao(SQLiteDatabase db) {
		this.db = db;
	}

	public List<City> getAllCities() {
		List<City> cities = new ArrayList<City>();
		// Example: rows 1 A/X, 2 A/Y and 3 B/X give the cities X then Y, with X appearing once at
		// _id 1.
		for (String name : query("SELECT city FROM region GROUP BY city ORDER BY MIN(_id)")) {
			City city = new City();
			city.setCity(name);
			cities.add(city);
		}
		return cities;
	}

	/** A new list on each call. */
	public ArrayList<String> getProvinces() {
		return query("SELECT province FROM region GROUP BY province ORDER BY MIN(_id)");
	}

	public List<String> getCities(String province) {
		// The province is bound as a ? argument, so quotes in it match literally; an unknown
		// province gives an empty list.
		return query("SELECT city FROM region WHERE province = ? GROUP BY city ORDER BY MIN(_id)", province);
	}

	public List<String> getDistricts(String province, String city) {
		// Both names must match on the same row, so a city paired with the wrong province returns
		// an empty list.
		return query("SELECT district FROM region WHERE province = ? AND city = ? GROUP BY district ORDER BY MIN(_id)",
				province, city);
	}

	private ArrayList<String> query(String sql, String... args) {
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return names;
	}
}
