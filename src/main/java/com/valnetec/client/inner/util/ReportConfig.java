package com.valnetec.client.inner.util;

import android.content.Context;

/**
 * Report settings that init copies from the host's parameters; every report carries reportType
 * and sdkVersion.
 */
public class ReportConfig {
    private static ReportConfig instance;

    public String dexPath;
    public String sdkPath;
    public String spName;
    public String sdkVersion;
    public int reportType;

    private ReportConfig() {
    }

    public static synchronized ReportConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ReportConfig();
        }
        return instance;
    }
}
