/*
 * Extensions that send a string to Android's log at error or debug level, under the tag "app"
 * unless another is given.
 */
package app.log

import android.util.Log

/** Logs this text as an error under [tag]. */
fun String.logE(tag: String = "app") {
    Log.e(tag, this)
}

/** Logs this text as debug output under [tag]. */
fun String.logD(tag: String = "app") {
    Log.d(tag, this)
}
