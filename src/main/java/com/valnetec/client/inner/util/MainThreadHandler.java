package com.valnetec.client.inner.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {

    private static MainThreadHandler instance;

    private MainThreadHandler(Looper mainLooper) {
        super(mainLooper);
    }

    /**
     * Creates one shared handler on first call; a looper passed on later calls is ignored.
     */
    public static MainThreadHandler getInstance(Looper mainLooper) {
        if (instance == null) {
            instance = new MainThreadHandler(mainLooper);
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        // No message codes are handled, so every message is dropped.
        switch (msg.what) {
            default:
                break;
        }
    }
}
