package com.valnetec.client.inner.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnetec.client.inner.SdkEnvironment;
import com.valnetec.client.inner.core.CoreInitializer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import sdkserver.GameSdkServer;

@RunWith(StandInRunner.class)
// The JDK's own TLS, so the test JVM trusts the stand-in's keystore.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AYFactoryBridgeMapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AYFactoryBridgeMap bridge = new AYFactoryBridgeMap();

    static class NoopService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Waits for the SDK's worker to finish what is queued, then gives what the stand-in received.
     */
    static List<JSONObject> reports() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        CoreInitializer.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
        List<JSONObject> reports = new ArrayList<>();
        for (String body : GameSdkServer.reports()) {
            reports.add(new JSONObject(body));
        }
        GameSdkServer.clearReports();
        return reports;
    }

    static Map<String, Object> metaData(String appId) {
        Map<String, Object> metaData = new HashMap<>();
        metaData.put("appId", appId);
        metaData.put("channel", "test-channel");
        metaData.put("sdkVersion", "2.1.0");
        return metaData;
    }

    private void init(String appId) throws Exception {
        bridge.dispatch(AYFactoryBridgeMap.MI_INIT_SDK, new BridgeArgs(app, metaData(appId)));
    }

    @Before
    public void clearStandIn() throws Exception {
        reports();
    }

    @Test
    public void initFillsConfigSendsLaunchAndSavesCloudConfig() throws Exception {
        init("demo-app");

        List<JSONObject> reports = reports();
        assertEquals(1, reports.size());
        JSONObject launch = reports.get(0);
        assertEquals("launch", launch.getString("type"));
        assertEquals("demo-app", launch.getString("appKey"));
        assertEquals("test-channel", launch.getString("channel"));
        assertEquals(app.getPackageName(), launch.getString("appPkg"));
        assertEquals("2.1.0", launch.getString("sdkVersion"));
        assertEquals(4, launch.getInt("reportType"));
        assertTrue(launch.getJSONArray("apps").toString().contains(app.getPackageName()));

        File sdkDir = new File(SdkEnvironment.getInstance().sdkDir);
        assertEquals(".ayang", sdkDir.getName());
        String config = new String(Files.readAllBytes(new File(sdkDir, "cloud_config.json").toPath()));
        assertEquals("demo-app", new JSONObject(config).getString("appId"));

        // A failed cloud update keeps the config saved before.
        new AYFactoryBridgeMap().dispatch(AYFactoryBridgeMap.MI_INIT_SDK,
                new BridgeArgs(app, metaData("unknown-app")));
        assertEquals("launch", reports().get(0).getString("type"));
        String kept = new String(Files.readAllBytes(new File(sdkDir, "cloud_config.json").toPath()));
        assertEquals(config, kept);
    }

    @Test
    public void initWithoutAppIdSendsNothing() throws Exception {
        Map<String, Object> metaData = metaData("demo-app");
        metaData.remove("appId");
        bridge.dispatch(AYFactoryBridgeMap.MI_INIT_SDK, new BridgeArgs(app, metaData));
        assertTrue(reports().isEmpty());
    }

    @Test
    public void downloadServiceNeedsInitAndAsksToBeRestarted() throws Exception {
        Service service = Robolectric.buildService(NoopService.class).get();
        assertThrows(RuntimeException.class,
                () -> bridge.dispatch(AYFactoryBridgeMap.MI_CREATE_DOWNLOAD_SERVICE, new BridgeArgs(service)));

        init("demo-app");
        ServiceLifecycle lifecycle = (ServiceLifecycle) bridge.dispatch(
                AYFactoryBridgeMap.MI_CREATE_DOWNLOAD_SERVICE, new BridgeArgs(service));
        assertEquals(Service.START_STICKY, lifecycle.onStartCommand(null, 0, 1));
        assertEquals(Service.START_REDELIVER_INTENT, lifecycle.onStartCommand(new Intent(), 0, 2));
    }

    @Test
    public void reinitCreatesTheBridgeButOnlyLogsOnApi35() throws Exception {
        bridge.dispatch(AYFactoryBridgeMap.MI_AGAIN_INIT_SDK, new BridgeArgs(app, metaData("demo-app")));
        Service service = Robolectric.buildService(NoopService.class).get();
        assertNotNull(bridge.dispatch(AYFactoryBridgeMap.MI_CREATE_DOWNLOAD_SERVICE, new BridgeArgs(service)));
        assertTrue(reports().isEmpty());
    }

    @Test
    public void userAndGameLevelAreReported() throws Exception {
        init("demo-app");
        reports();
        bridge.dispatch(AYFactoryBridgeMap.MI_SET_USER_LEVEL, new BridgeArgs(app, "user-7", "12"));
        bridge.dispatch(AYFactoryBridgeMap.MI_SET_GAME_LEVEL, new BridgeArgs(app, "user-7", "3"));

        List<JSONObject> reports = reports();
        assertEquals(2, reports.size());
        assertEquals("user_level", reports.get(0).getString("type"));
        assertEquals("user-7", reports.get(0).getString("userId"));
        assertEquals("12", reports.get(0).getString("userLevel"));
        assertEquals("game_level", reports.get(1).getString("type"));
        assertEquals("user-7", reports.get(1).getString("userId"));
        assertEquals("3", reports.get(1).getString("gameLevel"));
    }

    @Test
    public void customEventsGoTogetherAtTenOrWhenAnActivityStops() throws Exception {
        init("demo-app");
        reports();
        for (int i = 0; i < 9; i++) {
            bridge.dispatch(AYFactoryBridgeMap.MI_TRACK_CUSTOM_EVENT, new BridgeArgs(app, "coin", "" + i));
        }
        assertTrue(reports().isEmpty());
        bridge.dispatch(AYFactoryBridgeMap.MI_TRACK_CUSTOM_EVENT, new BridgeArgs(app, "boss", "won"));

        List<JSONObject> reports = reports();
        assertEquals(1, reports.size());
        assertEquals("custom_event", reports.get(0).getString("type"));
        JSONObject events = reports.get(0).getJSONObject("events");
        assertEquals(9, events.getJSONArray("coin").length());
        assertEquals("won", events.getJSONArray("boss").getString(0));

        // A stop sends what is buffered, and nothing sent before.
        bridge.dispatch(AYFactoryBridgeMap.MI_TRACK_CUSTOM_EVENT, new BridgeArgs(app, "shop", "open"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        reports = reports();
        assertEquals(1, reports.size());
        assertEquals("{\"shop\":[\"open\"]}", reports.get(0).getJSONObject("events").toString());
    }

    @Test
    public void initFromAnActivityStillTracksStops() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        bridge.dispatch(AYFactoryBridgeMap.MI_INIT_SDK, new BridgeArgs(host, metaData("demo-app")));
        reports();
        bridge.dispatch(AYFactoryBridgeMap.MI_TRACK_CUSTOM_EVENT, new BridgeArgs(host, "shop", "open"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals("custom_event", reports().get(0).getString("type"));
    }

    @Test
    public void foregroundTimeOverTwoSecondsIsReported() throws Exception {
        init("demo-app");
        reports();
        // A short stay sends nothing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertTrue(reports().isEmpty());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(3100);
        activity.pause().stop();
        List<JSONObject> reports = reports();
        assertEquals(1, reports.size());
        assertEquals("app_use", reports.get(0).getString("type"));
        assertTrue(reports.get(0).getLong("seconds") >= 3);
    }

    @Test
    public void unknownIdReturnsNull() {
        assertNull(bridge.dispatch(999, new BridgeArgs()));
    }
}
