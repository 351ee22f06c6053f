package com.valnetec.client.inner.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's single background worker: every report and the cloud update run on it, never on the
 * caller's thread.
 */
public class CoreInitializer {
    private static final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), task -> {
                Thread thread = new Thread(task, "sdk-worker");
                thread.setDaemon(true);
                return thread;
            });

    /**
     * Starts the worker; later calls find it running and do nothing.
     */
    public static void init() {
        worker.prestartCoreThread();
    }

    public static void execute(Runnable task) {
        worker.execute(task);
    }
}
