/*
 * Finds the current process name by matching its pid in ActivityManager's running processes,
 * returning an empty string if none matches; the main process is the one named exactly after the
 * package.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process

fun getProcessName(context: Context): String {

    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val runningApps = manager.runningAppProcesses

    runningApps.forEach {

        if (it.pid == Process.myPid()) {

            return it.processName

        }

    }

    return ""
}

/**
 * 判断是否是主进程
 */
fun isMainProcess(context: Context): Boolean {

    return context.packageName == getProcessName(context)

}
