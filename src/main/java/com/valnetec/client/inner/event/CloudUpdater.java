package com.valnetec.client.inner.event;

import android.content.Context;
import android.net.Uri;

import com.valnetec.client.inner.SdkEnvironment;
import com.valnetec.client.inner.core.CoreInitializer;
import com.valnetec.client.inner.util.DebugLog;
import com.valnetec.client.inner.util.ReportConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the app's cloud config and keeps it in the SDK directory.
 */
public class CloudUpdater {
    private static final String CONFIG_FILE = "cloud_config.json";
    private static CloudUpdater instance;

    private CloudUpdater() {
    }

    public static synchronized CloudUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new CloudUpdater();
        }
        return instance;
    }

    /**
     * Asks url, on the worker, for the config of appId and saves the answer; when the request
     * fails the saved file stays as it was.
     */
    public void requestUpdate(String url, String appId) {
        String query = Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("sdkVersion", ReportConfig.getInstance(null).sdkVersion)
                .build().toString();
        File file = new File(SdkEnvironment.getInstance().sdkDir, CONFIG_FILE);
        CoreInitializer.execute(() -> {
            String config = ReportSender.request(query, null);
            if (config == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(config.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                DebugLog.logWarn(String.format("save cloud config error %s", e.getMessage()));
            }
        });
    }
}
