package com.valnetec.client.inner.sdkbridge;

import android.app.Service;
import android.content.Context;

import com.valnetec.client.inner.util.DebugLog;

import java.util.Map;

/**
 * Routes numeric method ids to a lazily created SdkBridge. Argument positions in BridgeArgs are
 * fixed per id.
 */
public class AYFactoryBridgeMap extends BridgeBase {

    private SdkBridge _sdkBridge;

    // 初始化sdk
    public static final int MI_INIT_SDK = 100;
    // 创建DownloadService
    public static final int MI_CREATE_DOWNLOAD_SERVICE = 101;
    // 重新初始化sdk
    public static final int MI_AGAIN_INIT_SDK = 102;
    // 设置玩家等级
    public static final int MI_SET_USER_LEVEL = 103;
    // 设置游戏等级
    public static final int MI_SET_GAME_LEVEL = 104;
    public static final int MI_TRACK_CUSTOM_EVENT = 105;


    /**
     * Every id except the two init ids needs a bridge already created. Without one, this logs and
     * throws RuntimeException.
     */
    private void checkInitialized() {
        if (_sdkBridge == null) {
            DebugLog.logWarn(String.format("sdk not init yet %s", "10000"));
            throw new RuntimeException("sdk not init yet.");
        }
    }

    @Override
    public Object dispatch(int method, BridgeArgs args) {
        switch (method) {
            case MI_INIT_SDK: {
                initSdkBridge(args);
                return null;
            }
            case MI_CREATE_DOWNLOAD_SERVICE: {
                checkInitialized();
                // args.get casts unchecked, so a wrong argument type fails here with
                // ClassCastException.
                Service requester = args.get(0);
                return _sdkBridge.createDownloadService(requester);
            }
            case MI_AGAIN_INIT_SDK: {
                reinitSdkBridge(args);
                return null;
            }
            case MI_SET_USER_LEVEL: {
                checkInitialized();
                Context context = args.get(0);
                String userId = args.get(1);
                String userLevel = args.get(2);
                _sdkBridge.setUserLevel(context, userId, userLevel);
                return null;
            }
            case MI_SET_GAME_LEVEL: {
                checkInitialized();
                Context context = args.get(0);
                String userId = args.get(1);
                String gameLevel = args.get(2);
                _sdkBridge.setGameLevel(context, userId, gameLevel);
                return null;
            }
            case MI_TRACK_CUSTOM_EVENT: {
                checkInitialized();
                Context context = args.get(0);
                String eventName = args.get(1);
                String eventValue = args.get(2);
                _sdkBridge.trackCustomEvent(context, eventName, eventValue);
                return null;
            }
            default:
                // Unknown ids are logged with a new Throwable for the stack trace and return null.
                DebugLog.logError(String.format("AYFactor unknown funcId:%s", method), new Throwable());
                break;
        }
        return null;
    }

    /**
     * Synchronized so concurrent init calls create only one bridge. A repeat call reuses it and
     * passes the new arguments on.
     */
    private synchronized void initSdkBridge(BridgeArgs args) {
        if (_sdkBridge == null) {
            _sdkBridge = new SdkBridgeImpl();
        }
        Context context = args.get(0);
        Map metaData = args.get(1);
        _sdkBridge.initSdk(context, metaData);
    }

    /**
     * Same as init but calls reinitSdk, so it can also be the first call.
     */
    private synchronized void reinitSdkBridge(BridgeArgs args) {
        if (_sdkBridge == null) {
            _sdkBridge = new SdkBridgeImpl();
        }
        Context context = args.get(0);
        Map metaData = args.get(1);
        _sdkBridge.reinitSdk(context, metaData);
    }
}
