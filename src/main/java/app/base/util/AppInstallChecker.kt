/*
 * Checks whether a package is installed by asking PackageManager for its info. Any result counts
 * as installed and NameNotFoundException counts as not. Each public function fixes one package
 * name and is static for Java callers.
 */
package app.base.util

import android.content.Context
import android.content.pm.PackageManager

/** Whether the apps of the third-party logins are installed. */
object AppInstallChecker {
    private fun installed(context: Context, pkg: String) = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isQQInstalled(context: Context) = installed(context, "com.tencent.mobileqq")

    @JvmStatic
    fun isWeiboInstalled(context: Context) = installed(context, "com.sina.weibo")

    @JvmStatic
    fun isWeChatInstalled(context: Context) = installed(context, "com.tencent.mm")
}
