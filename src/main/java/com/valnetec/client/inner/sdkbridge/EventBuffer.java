package com.valnetec.client.inner.sdkbridge;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groups values by event name; eventCount totals values across all names.
 */
public class EventBuffer {

    ConcurrentHashMap<String, ArrayList<String>> pendingEvents = new ConcurrentHashMap<>();
    ConcurrentHashMap<String, ArrayList<String>> drainedEvents = new ConcurrentHashMap<>();
    private int eventCount = 0;

    public synchronized void addEvent(String name, String value) {
        // 存在这个名字就添加
        if (pendingEvents.containsKey(name)) {
            pendingEvents.get(name).add(value);
        } else {
            // 首次创建对应名字的事件数组
            ArrayList<String> arr = new ArrayList<>();
            arr.add(value);
            pendingEvents.put(name, arr);
        }
        eventCount++;
    }
    public int getEventCount(){
        return eventCount;
    }

    /**
     * Moves pending events into drainedEvents, resets the count and returns that map, or null if
     * nothing is pending. The same map object is returned each time, and entries from earlier
     * drains stay in it.
     */
    public synchronized ConcurrentHashMap<String, ArrayList<String>> drainEvents() {
        if (eventCount > 0) {
            eventCount = 0;
            for (String key : pendingEvents.keySet()) {
                drainedEvents.put(key, pendingEvents.get(key));
            }
            pendingEvents.clear();
            return drainedEvents;
        }

        return null;

    }

    // 将事件数据合并回待发送的事件中
    public synchronized void restoreEvents(ConcurrentHashMap<String, ArrayList<String>> restoreEvents) {
        // Adds the restored values back to the count, so getEventCount includes them again.
        int count = 0;
        for (String key : restoreEvents.keySet()) {
            ArrayList<String> arr = restoreEvents.get(key);
            count += arr.size();

            if (pendingEvents.containsKey(key)) {
                // 存在这个名字就添加
                pendingEvents.get(key).addAll(arr);
            } else {
                // 首次创建队列
                pendingEvents.put(key, arr);
            }
        }
        //累加计数
        eventCount += count;

    }
}
