package com.valnetec.client.inner.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class EventBufferTest {
    @Test
    public void restoredEventsCountAndDrainAgainWithNewOnes() {
        EventBuffer buffer = new EventBuffer();
        buffer.addEvent("coin", "1");
        buffer.addEvent("coin", "2");
        ConcurrentHashMap<String, ArrayList<String>> drained = buffer.drainEvents();
        assertEquals(0, buffer.getEventCount());
        assertNull(buffer.drainEvents());

        buffer.restoreEvents(drained);
        drained.clear();
        buffer.addEvent("coin", "3");
        assertEquals(3, buffer.getEventCount());
        assertEquals("[1, 2, 3]", buffer.drainEvents().get("coin").toString());
    }
}
