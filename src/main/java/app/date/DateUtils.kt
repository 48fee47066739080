/*
 * Formatting helpers for epoch-second values: dateToString renders a Date by pattern,
 * formatDuration splits a second count into zero-padded hours, minutes and seconds, and yearsSince
 * counts whole 365-day years from an epoch-second timestamp to now. DateUtils wraps these for
 * callers.
 */
package app.date

import android.annotation.SuppressLint
import app.log.logE

import java.text.SimpleDateFormat
import java.util.Date

/**
 * A new SimpleDateFormat is built on each call, using the default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
fun Date.dateToString(formatType: String): String = SimpleDateFormat(formatType).format(this)

fun formatDuration(duration: Long): String {

    var hh: Long = 0;
    var mm: Long = 0;
    var ss: Long = 0;

    // Example: 3725 gives hh 1, rest 125, mm 2, ss 5, so 01:02:05; 3630 leaves rest 30, takes the
    // else branch and prints 01:00:30.
    if (duration >= 60 * 60) {

        //时
        hh = duration / (60 * 60)
        val rest = duration % (60 * 60)

        if (rest != 0L && rest >= 60) {

            mm = rest / 60
            val restSeconds = rest % 60

            if (restSeconds != 0L) {

                ss = restSeconds

            }
        } else {

            ss = rest

        }

    } else {
        mm = duration / 60;
        val rest = duration % 60;

        if (rest != 0L) {

            ss = rest

        }
    }

    var hs = hh.toString()
    var ms = mm.toString()
    var ss1 = ss.toString()

    // Pads to two digits only, so 100 hours or more print with three.
    hs = if (hs.length == 1) {
        "0$hs"
    } else {
        hs
    }

    ms = if (ms.length == 1) {
        "0$ms"
    } else {
        ms
    }

    ss1 = if (ss1.length == 1) {
        "0$ss1"
    } else {
        ss1
    }

    return "$hs:$ms:$ss1"
}

fun yearsSince(mentorDate: Long): String {
    // 31536000 is 365 days in seconds; integer division drops partial years and ignores leap days.
    return "${(((System.currentTimeMillis() / 1000) - mentorDate) / 31536000)}年"
}

fun String.loge(tag: String = "w/ok") {
    // No-op; nothing is logged.
}

/** The names the callers use: `DateUtils.formatDate(epochSeconds, pattern)` and `DateUtils.logE(msg, tag)`. */
object DateUtils {
    /**
     * Epoch seconds times 1000 gives the milliseconds Date expects.
     */
    fun formatDate(seconds: Long, pattern: String): String = Date(seconds * 1000).dateToString(pattern)

    /**
     * Calls the imported app.log logE extension, not the lowercase loge defined above.
     */
    fun logE(msg: String, tag: String) = msg.logE(tag)
}
