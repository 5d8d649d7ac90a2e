/*
 * Wraps one private SharedPreferences file, chosen by name, and stores strings only. get and
 * getString are the same lookup, as are put and putString.
 */
package com.peldenor.haohuo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PrefsStore(Context context, String prefName) {
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// One editor is kept for the object's whole life, and every put or clear commits
		// synchronously at once.
		editor = prefs.edit();
	}

	/** Returns null for a missing key. */
	public String get(String key) {
		return prefs.getString(key, null);
	}

	public String getString(String key) {
		return get(key);
	}

	public void put(String key, String value) {
		editor.putString(key, value).commit();
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void clear() {
		editor.clear().commit();
	}

}
