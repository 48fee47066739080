/*
 * Forwards a tag and message to the debug-level logD extension as one static call.
 */
package app.common.log

import app.log.logD

/** The Java callers' entry to app.log. */
object LogUtils {
    @JvmStatic
    fun log(tag: String, msg: String) = msg.logD(tag)
}
