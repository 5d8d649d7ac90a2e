/*
 * Stand-in for LeanCloud's AVOSCloud (com.avos.avoscloud, not served). The other stand-ins need
 * neither the app id nor the key, so initialize keeps nothing.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
