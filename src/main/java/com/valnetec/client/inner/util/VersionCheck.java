package com.valnetec.client.inner.util;

import android.os.Build;

public class VersionCheck {
    /**
     * True on API 28 and below, the same cut as reinitSdk.
     */
    public static boolean isLegacyVersion() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }
}
