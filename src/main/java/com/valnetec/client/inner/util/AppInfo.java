package com.valnetec.client.inner.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns null when the PackageManager does not know the package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logWarn("get versionName error " + e.getMessage());
            return null;
        }
    }
}
