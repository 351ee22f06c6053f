package com.valnetec.client.inner.event;

import com.valnetec.client.inner.SdkEnvironment;

import java.util.Map;

public class LaunchReporter {
    /**
     * Reports the launch with the installed apps that init collected.
     */
    public void reportLaunch() {
        Map<String, Object> report = ReportSender.newReport("launch");
        report.put("apps", SdkEnvironment.getInstance().installInfo.packageNames);
        ReportSender.send(report);
    }
}
