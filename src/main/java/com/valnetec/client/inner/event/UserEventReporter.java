package com.valnetec.client.inner.event;

import java.util.Map;

public class UserEventReporter {
    public String userId;
    public String userLevel;
    public String gameLevel;

    /**
     * type is user_level or game_level; the report carries the user id and the level set.
     */
    public void reportUserEvent(String type) {
        Map<String, Object> report = ReportSender.newReport(type);
        report.put("userId", userId);
        report.put("userLevel", userLevel);
        report.put("gameLevel", gameLevel);
        ReportSender.send(report);
    }
}
