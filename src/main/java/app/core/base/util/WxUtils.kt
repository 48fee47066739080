package app.core.base.util

import android.content.Context
import android.content.pm.PackageManager

object WxUtils {
    /** Whether the WeChat app is on the device. */
    @JvmStatic
    fun isWxInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
