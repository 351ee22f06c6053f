package com.valnetec.client.inner.event;

/**
 * The host app's identity, filled by init and carried by every report.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String appPkg;
    public String version;
    public String channel;
    public String appKey;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }
}
