/* Stand-in for LeanCloud's AVAnalytics (not served), an analytics service: every call does nothing. */
package com.avos.avoscloud;

import android.content.Context;

public class AVAnalytics {
    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
