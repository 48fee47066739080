/*
 * A centered popup that shows the customer-service WeChat id. The copy button puts the id on the
 * clipboard as plain text and shows a toast; either button closes the popup.
 */
package com.fenmevex.jzh.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.ui.util.click
import app.ui.util.showToast
import com.fenmevex.jzh.R
import com.lxj.xpopup.core.CenterPopupView

/** Shows the customer-service WeChat id [wechat]; "复制" puts it on the clipboard. */
class WeChatManDialog(context: Context, private val wechat: String?) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_wechat_man

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvWx).text = wechat
        findViewById<TextView>(R.id.tvCopy).click {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "wechat" is only the clip's label; the id itself is the clip text.
            clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechat))
            context.showToast("复制成功")
            dismiss()
        }
        findViewById<TextView>(R.id.tvClose).click { dismiss() }
    }
}
