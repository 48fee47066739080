/*
 * Parses date text with the given pattern in the default locale and time zone, and returns its
 * epoch seconds as text. Text that does not parse throws.
 */
package app.common

import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatUtil {
    /** The start of [date] (read with [format]) as epoch seconds, as text. */
    fun date2TimeStamp(date: String, format: String): String =
        (SimpleDateFormat(format, Locale.getDefault()).parse(date)!!.time / 1000).toString()
}
