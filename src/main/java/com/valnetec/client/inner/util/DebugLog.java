package com.valnetec.client.inner.util;

import android.util.Log;

public class DebugLog {
    public static boolean infoLogEnabled = false;
    public static boolean debugLogEnabled = true;

    private static boolean isInfoLogEnabled() {
        return infoLogEnabled;
    }

    private static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void logDebug(String msg) {
        if (isDebugLogEnabled()) {
            Log.d("_COCO", msg);
        }
    }

    public static void logInfo(String msg) {
        if (isInfoLogEnabled()) {
            Log.i("_COCO", msg);
        }
    }

    public static void logWarn(String msg) {
        // Warnings print when either flag is on.
        if (isInfoLogEnabled() || isDebugLogEnabled()) {
            Log.w("_COCO", msg);
        }
    }

    /**
     * A null throwable falls back to the message-only log; error logging ignores both flags.
     */
    public static void logError(String msg, Throwable throwable) {
        if (throwable == null) {
            logErrorMessage(msg);
        } else {
            Log.e("_COCO", msg, throwable);
        }
    }

    public static void logErrorMessage(String msg) {
        Log.e("_COCO", msg);
    }
}
