/*
 * Turns a failed request's exception into display text. Unknown-host and connect failures share
 * one message and timeouts get another; anything else shows its own message, which may be null.
 */
package app.base.common.config

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The text shown for a failed request. */
object ErrorMessages {
    fun messageOf(e: Throwable): String? = when (e) {
        is UnknownHostException, is ConnectException -> "网络连接失败，请检查网络"
        is SocketTimeoutException -> "网络连接超时"
        else -> e.message
    }
}
