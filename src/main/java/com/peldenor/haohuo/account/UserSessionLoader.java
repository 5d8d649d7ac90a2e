/*
 * Copies the saved login fields (_id, register_phone, both role ids and sessionToken) from the
 * login preferences into the ClientApplication singleton, using an empty string for any missing
 * key. It needs to run before code reads those values from the application.
 */
package com.peldenor.haohuo.account;

import android.content.SharedPreferences;

import com.peldenor.haohuo.app.ClientApplication;

public class UserSessionLoader {

	public static void loadUserSession(){
		SharedPreferences prefs = ClientApplication.getInstance().getLoginPrefs();

		ClientApplication.getInstance().setUserId(prefs.getString("_id", ""));
		ClientApplication.getInstance().setPhoneNumber(prefs.getString("register_phone", ""));
		ClientApplication.getInstance().setShipperId(prefs.getString("register_shipper_id", ""));
		ClientApplication.getInstance().setCarrierId(prefs.getString("register_carrier_id", ""));
		ClientApplication.getInstance().setSessionToken(prefs.getString("sessionToken", ""));
	}
}
