/*
 * Sums the bytes under the internal and external cache folders and formats the total in the
 * largest unit that keeps it below 1024. It can also delete everything inside those folders while
 * keeping the folders themselves.
 */
package com.fenmevex.jzh.util

import android.content.Context
import java.io.File
import java.math.BigDecimal

/** The app's cache folders: their total size as text, and clearing them. */
object CacheUtil {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(f: File): Long = if (f.isDirectory) f.listFiles()?.sumOf { size(it) } ?: 0 else f.length()

    fun getTotalCacheSize(context: Context): String {
        var size = BigDecimal(dirs(context).sumOf { size(it) })
        for (unit in listOf("B", "KB", "MB")) {
            // Bytes get no decimals and larger units get two. For example, 1536 bytes becomes 1.5
            // after one division and is shown as 1.50KB.
            if (size < BigDecimal(1024)) return size.setScale(if (unit == "B") 0 else 2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit
            // Dividing by 1024 always gives a terminating decimal, so this divide, which has no
            // rounding mode, cannot throw.
            size = size.divide(BigDecimal(1024))
        }
        return size.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }

    fun clearAllCache(context: Context) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
