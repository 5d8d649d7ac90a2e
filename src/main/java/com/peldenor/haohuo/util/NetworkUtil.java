/*
 * Reports the connection kind as 1 for Wi-Fi, 2 for mobile data and 0 for none; a network that is
 * still connecting counts as present.
 */
package com.peldenor.haohuo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

@SuppressWarnings("ResourceType")
public class NetworkUtil {
	public static int checkNetwork(Context c) {
		int networkType = 0;
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		State mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (mWifi == State.CONNECTED || mWifi == State.CONNECTING) {
			networkType = 1;
		} else {
			// devices without a mobile radio report no mobile network info
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State mMobile = mobileInfo == null ? null : mobileInfo.getState();
			if (mMobile == State.CONNECTED || mMobile == State.CONNECTING) {
				networkType = 2;
			} else {
				// With neither, a short toast appears here as a side effect, so every caller that
				// finds no network also tells the user.
				Toast.makeText(c, "请检查您的网络", Toast.LENGTH_SHORT).show();
				networkType = 0;
			}
		}
		return networkType;
	}
}
