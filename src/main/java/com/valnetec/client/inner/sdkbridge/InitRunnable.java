package com.valnetec.client.inner.sdkbridge;

import android.content.Context;

import com.valnetec.client.inner.event.DeviceInfo;
import com.valnetec.client.inner.util.DeviceIdProvider;

/**
 * initSdk posts this to the main looper on non-legacy versions to fill DeviceInfo.extraId there.
 */
class InitRunnable implements Runnable {

    final SdkBridgeImpl owner;
    final Context appContext;
    InitRunnable(SdkBridgeImpl owner,Context appContext) {
        this.owner = owner;
        this.appContext=appContext;
    }

    @Override
    public void run() {
        DeviceInfo.getInstance().extraId = DeviceIdProvider.getDeviceId(appContext);
    }
}
