/*
 * When created, a lifecycle-scoped coroutine calls the boot endpoint, then sends the stored static
 * web version to ask whether a newer bundle exists. If an update is needed, it clears the
 * extracted folder, downloads the zip, unpacks it on the IO dispatcher and stores the new version.
 * Download or unzip failures are only logged. The service stops itself only after all this, and
 * only when the boot code is 200.
 */
package com.fenmevex.jzh.service

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.rxLifeScope
import app.common.AppStorage
import app.base.core.common.ZipUtils
import app.ui.util.WebPaths
import app.date.DateUtils
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.RxHttp
import rxhttp.retry
import rxhttp.toDownload
import rxhttp.toParser
import java.io.File

class BootService : LifecycleService() {
    override fun onCreate() {
        super.onCreate()
        rxLifeScope.launch {
            val response = RxHttp.get("v1/boot")
                .toParser(BootResponseType())
                .retry(3, 2000)
                .await()
            // "0" is sent when no bundle version has been recorded yet.
            val currentVersion = AppStorage.getString("SP_STATIC_WEB_VERSION") ?: "0"
            val staticHtmlResponse = RxHttp.get("v3/setting/download-static-html")
                .add("version", currentVersion)
                .toParser(StaticHtmlResponseType())
                .await()
            val version: String
            val url: String
            var needUpdate = false
            // Any non-200 reply leaves needUpdate false, so the placeholder version and url are
            // never used.
            if (staticHtmlResponse.code == 200) {
                val jsonObject = JSON.parseObject(staticHtmlResponse.data)
                version = jsonObject.getString("version")
                url = jsonObject.getString("url")
                needUpdate = jsonObject.getBooleanValue("need_update")
            } else {
                version = "0"
                url = ""
            }
            try {
                if (needUpdate) {
                    // Removing the old folder first keeps files from a previous bundle out of the
                    // new extraction.
                    val file = File(WebPaths.h5Path)
                    if (file.exists()) {
                        file.deleteRecursively()
                    }
                    RxHttp.get(url)
                        .toDownload(WebPaths.zipPath)
                        .retry(3)
                        .await()
                    unZip(WebPaths.h5Path, WebPaths.zipPath)
                    // The version is saved only after unzip returns, so after a failure the next
                    // check still sends the old version.
                    AppStorage.putString("SP_STATIC_WEB_VERSION", version)
                }
            } catch (e: Exception) {
                DateUtils.logE(e.toString(), "rxh")
            }

            // The service stays alive through the download; if the boot code is not 200, it keeps
            // running.
            if (response.code == 200) {
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.logE("wo stop", "rxh")
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs the blocking extraction off the calling thread; it is called with the extraction folder
     * and the downloaded zip.
     */
    suspend fun unZip(targetPath: String, path: String) {
        withContext(Dispatchers.IO) {
            ZipUtils.unZip(targetPath, path)
        }
    }

}
