/*
 * Fills a bottom popup with the given title, description and picture. The share button sends a
 * plain-text ACTION_SEND intent through the system chooser and then closes the popup.
 */
package com.fenmevex.jzh.view.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.ui.util.click
import app.view.loadUrl
import com.fenmevex.jzh.R
import com.lxj.xpopup.core.BottomPopupView

/** Shows what a page shares (title, intro, picture); "分享" hands its title and link to the system share sheet. */
class ShareImageDialog(
    context: Context,
    private val title: String?,
    private val desc: String?,
    private val imgUrl: String?,
    private val url: String?,
) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_share

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvDesc).text = desc
        findViewById<ImageView>(R.id.ivThumb).loadUrl(imgUrl ?: "")
        findViewById<TextView>(R.id.tvShare).click {
            // The subject is the title, and the text is the title followed by a space and the
            // link.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, "$title $url")
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
            // activity.
            context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismiss()
        }
    }
}
