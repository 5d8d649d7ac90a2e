package com.peldenor.haohuo.account;

import android.content.SharedPreferences;

import com.peldenor.haohuo.app.ClientApplication;

public class UserSessionLoader {

	public static void loadUserSession(){
		SharedPreferences prefs = ClientApplication.getInstance().getLoginPrefs();

		ClientApplication.getInstance().setCityName(prefs.getString("_id", ""));
		ClientApplication.getInstance().setLocationDetail(prefs.getString("register_phone", ""));
		ClientApplication.getInstance().setPhoneNumber(prefs.getString("register_shipper_id", ""));
		ClientApplication.getInstance().setImageKey(prefs.getString("register_carrier_id", ""));
		ClientApplication.getInstance().setDistrictName(prefs.getString("sessionToken", ""));
	}
}
