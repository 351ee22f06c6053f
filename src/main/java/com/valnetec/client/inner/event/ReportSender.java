package com.valnetec.client.inner.event;

import com.valnetec.client.inner.core.CoreInitializer;
import com.valnetec.client.inner.util.DebugLog;
import com.valnetec.client.inner.util.ReportConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Builds the fields that every report carries and talks to the SDK's server.
 */
final class ReportSender {
    static final String REPORT_URL = "https://gamesdk.example/api/report";

    static Map<String, Object> newReport(String type) {
        AppConfig appConfig = AppConfig.getInstance();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        ReportConfig reportConfig = ReportConfig.getInstance(null);
        Map<String, Object> report = new HashMap<>();
        report.put("type", type);
        report.put("time", System.currentTimeMillis());
        report.put("appPkg", appConfig.appPkg);
        report.put("version", appConfig.version);
        report.put("channel", appConfig.channel);
        report.put("appKey", appConfig.appKey);
        report.put("model", deviceInfo.model);
        report.put("brand", deviceInfo.brand);
        report.put("osVersion", deviceInfo.osVersion);
        report.put("mac", deviceInfo.mac);
        report.put("extraId", deviceInfo.extraId);
        report.put("oaid", deviceInfo.oaid);
        report.put("reportType", reportConfig.reportType);
        report.put("sdkVersion", reportConfig.sdkVersion);
        return report;
    }

    /**
     * Sends the report on the SDK's worker.
     */
    static void send(Map<String, Object> report) {
        CoreInitializer.execute(() -> post(report));
    }

    /**
     * Sends the report on the calling thread; true when the server took it.
     */
    static boolean post(Map<String, Object> report) {
        return request(REPORT_URL, new JSONObject(report).toString()) != null;
    }

    /**
     * GET when body is null, else POST of the JSON body. Returns the answer's body, or null when
     * the request fails or the server answers other than 200.
     */
    static String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                DebugLog.logWarn(String.format("request %s answered %s", url, code));
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            DebugLog.logWarn(String.format("request %s error %s", url, e.getMessage()));
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
