package com.valnetec.client.inner;

import android.content.Context;

import com.valnetec.client.inner.event.InstalledAppCollector;
import com.valnetec.client.inner.util.DebugLog;

import java.util.Map;

/**
 * Settings the host passes to init, and what init finds out about the app and the device.
 */
public class SdkEnvironment {
    private static final SdkEnvironment instance = new SdkEnvironment();

    public String appId;
    public String channel;
    public String dexPath;
    public String sdkPath;
    public String spName;
    public String sdkVersion;
    public String oaid;
    // The SDK's own directory (.ayang), set by init.
    public String sdkDir;
    public InstalledAppCollector installInfo;
    private int targetSdkVersion;

    private SdkEnvironment() {
    }

    public static SdkEnvironment getInstance() {
        return instance;
    }

    public void setTargetSdkVersion(int targetSdkVersion, Context context) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    /**
     * Fills the settings from the map keys of the same names. Fails, leaving them as they were,
     * when the map is null or, with strict, when appId is missing or empty.
     */
    public boolean parseMap(Map params, boolean strict) {
        if (params == null) {
            DebugLog.logWarn("sdk params is null");
            return false;
        }
        String id = valueOf(params, "appId");
        if (strict && (id == null || id.isEmpty())) {
            DebugLog.logWarn("sdk params has no appId");
            return false;
        }
        appId = id;
        channel = valueOf(params, "channel");
        dexPath = valueOf(params, "dexPath");
        sdkPath = valueOf(params, "sdkPath");
        spName = valueOf(params, "spName");
        sdkVersion = valueOf(params, "sdkVersion");
        oaid = valueOf(params, "oaid");
        return true;
    }

    private static String valueOf(Map params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
