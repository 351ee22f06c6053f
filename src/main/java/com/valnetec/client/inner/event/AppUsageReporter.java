package com.valnetec.client.inner.event;

import java.util.Map;

public class AppUsageReporter {
    /**
     * Reports how many seconds the app stayed in the foreground.
     */
    public void reportAppUse(long seconds) {
        Map<String, Object> report = ReportSender.newReport("app_use");
        report.put("seconds", seconds);
        ReportSender.send(report);
    }
}
