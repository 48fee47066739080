/*
 * Tests BootService against the ShopServer. setUp deletes the unpacked H5 folder and the zip, so
 * each test starts with no bundle. Each test builds the service itself and waits until it stops
 * itself before checking storage and files. The stored "SP_STATIC_WEB_VERSION" decides between the
 * download case and the skip case.
 */
package com.fenmevex.jzh.bg

import app.common.AppStorage
import app.ui.util.WebPaths
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.service.BootService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** N1: the app starts the boot service, which pings boot and updates the offline H5 bundle when the server says so. */
@RunWith(RobolectricTestRunner::class)
class BootServiceTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
        File(WebPaths.h5Path).deleteRecursively()
        File(WebPaths.zipPath).delete()
    }

    @Test
    fun appStartsBootServiceWhichDownloadsAndUnpacksTheBundle() {
        // Reads the service start that the application made on creation, before this test builds
        // its own instance.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(BootService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(BootService::class.java).create().get()
        TestSupport.waitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals("3", AppStorage.getString("SP_STATIC_WEB_VERSION"))
        assertTrue(File(WebPaths.h5Path, "hybird/index.html").readText().startsWith("<!DOCTYPE html>"))
        assertTrue(File(WebPaths.h5Path, "index.html").exists())
    }

    @Test
    fun bootServiceSkipsTheBundleWhenTheServerHasNoUpdate() {
        // Storing the version the first test expects after a download leaves the service nothing
        // to update, so neither the zip nor the folder may appear.
        AppStorage.putString("SP_STATIC_WEB_VERSION", "3")
        val service = Robolectric.buildService(BootService::class.java).create().get()
        TestSupport.waitUntil { shadowOf(service).isStoppedBySelf }
        assertFalse(File(WebPaths.zipPath).exists())
        assertFalse(File(WebPaths.h5Path).exists())
    }
}
