package com.valnetec.client.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnetec.client.inner.sdkbridge.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

@RunWith(StandInRunner.class)
public class SdkEnvironmentTest {
    @Test
    public void parseMapNeedsAMapAndInStrictModeAnAppId() {
        SdkEnvironment environment = SdkEnvironment.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "first");
        assertTrue(environment.parseMap(params, true));

        params.put("appId", "");
        params.put("channel", "second");
        assertFalse(environment.parseMap(params, true));
        assertFalse(environment.parseMap(null, false));
        assertEquals("first", environment.appId);
        assertNull(environment.channel);

        assertTrue(environment.parseMap(params, false));
        assertEquals("second", environment.channel);
    }
}
