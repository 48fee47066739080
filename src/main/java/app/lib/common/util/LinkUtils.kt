/*
 * Wraps text in a SpannableString and lets Linkify add link spans for web addresses and phone
 * numbers. Null text gives an empty result.
 */
package app.lib.common.util

import android.content.Context
import android.text.SpannableString
import android.text.util.Linkify

object LinkUtils {
    /** The text with its web addresses and phone numbers made tappable links. */
    fun linkify(context: Context, text: String?): CharSequence =
        SpannableString(text ?: "").also { Linkify.addLinks(it, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS) }
}
