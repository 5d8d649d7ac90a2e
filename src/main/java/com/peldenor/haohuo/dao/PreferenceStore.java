package com.peldenor.haohuo.dao;

import android.database.sqlite.SQLiteDatabase;

import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.util.PrefsStore;

/**
 * The app-wide store of the session and user data. It keeps them in the "login_info"
 * preferences, which UserSessionLoader reads too; the database is not used.
 */
public class PreferenceStore extends PrefsStore {

	public PreferenceStore(SQLiteDatabase db) {
		super(ClientApplication.getAppContext(), "login_info");
	}

	public static PreferenceStore getInstance() {
		return ClientApplication.getInstance().getUserDao();
	}
}
