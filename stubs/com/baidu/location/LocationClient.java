/* Stand-in for Baidu's LocationClient (a device location service, not served): the app only makes one. */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context, LocationClientOption option) {
    }
}
