/*
 * Tests two helpers: FileMd5.computeMd5 on a written temp file and on a path that doesn't exist,
 * and PermissionManager.checkPermissions for the camera permission after SdkEnvironment receives
 * the application's target SDK version.
 */
package com.valnetec.client.inner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;

import com.valnetec.client.inner.SdkEnvironment;
import com.valnetec.client.inner.sdkbridge.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(StandInRunner.class)
public class UtilitiesTest {
    @Test
    public void fileMd5GivesLowercaseHexOrNullForAMissingFile() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileMd5.computeMd5(file));
        // Appending a suffix to the temp file's path names a file that was never created, so
        // computeMd5 must return null here instead of throwing.
        assertNull(FileMd5.computeMd5(new File(file.getPath() + ".missing")));
    }

    @Test
    public void deniedPermissionGivesFalse() {
        Application app = RuntimeEnvironment.getApplication();
        // The test grants no permissions, so checkPermissions is expected to return false for
        // CAMERA.
        SdkEnvironment.getInstance().setTargetSdkVersion(app.getApplicationInfo().targetSdkVersion, app);
        assertFalse(PermissionManager.getInstance().checkPermissions(app, Manifest.permission.CAMERA));
    }
}
