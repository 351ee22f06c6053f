package com.valnetec.client.inner.sdkbridge;

import android.app.Service;
import android.content.Context;

import java.util.Map;

/**
 * Operations called by AYFactoryBridgeMap.dispatch. initSdk or reinitSdk must run before the
 * others are reachable there.
 */
public interface SdkBridge {
    void initSdk(Context context, Map metaData);
    ServiceLifecycle createDownloadService(Service requester);
    void reinitSdk(Context context, Map metaData);
    void setUserLevel(Context context, String userId, String userLevel);
    void setGameLevel(Context context, String userId, String gameLevel);
    void trackCustomEvent(Context context, String eventName, String eventValue);
}
