package com.valnetec.client.inner.event;

import com.valnetec.client.inner.core.CoreInitializer;
import com.valnetec.client.inner.sdkbridge.EventBuffer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomEventReporter {
    private EventBuffer customEventStore;

    public void setCustomEventStore(EventBuffer customEventStore) {
        this.customEventStore = customEventStore;
    }

    /**
     * Sends, on the worker, every buffered event in one report. Events whose send fails go back
     * into the buffer; the drained map is cleared either way, so no event is sent twice.
     */
    public void reportCustomEvents() {
        EventBuffer store = customEventStore;
        CoreInitializer.execute(() -> {
            ConcurrentHashMap<String, ArrayList<String>> events = store.drainEvents();
            if (events == null) {
                return;
            }
            Map<String, Object> report = ReportSender.newReport("custom_event");
            report.put("events", events);
            if (!ReportSender.post(report)) {
                store.restoreEvents(events);
            }
            events.clear();
        });
    }
}
