/*
 * Privacy consent popup: tapping the body text opens the privacy page in WebActivity, and either
 * button dismisses the popup before calling myClick.
 */
package com.fenmevex.jzh.view.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import app.constants.AppConstants

class AgreePopup(context: Context) : CenterPopupView(context) {
    /**
     * Must be set before a button is tapped: both handlers use !! and throw while it is null.
     */
    var myClick: MyClick? = null
    interface MyClick{
        fun onConfirm()
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_agree
    }

    override fun onCreate() {
        super.onCreate()
        val tvAgree = findViewById<TextView>(R.id.tvAgree)
        tvAgree.text ="如您同意，请点击\"确定\"开始接受我们的服务。"
         val text = findViewById<TextView>(R.id.text)
        val spannableString = SpannableString("您可以通过阅读完整版《星月坊用户隐私声明》，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。")
        val span = ForegroundColorSpan(Color.parseColor("#FF0000"))
        // Colors indices 10 to 19, the opening title bracket through the character before the
        // closing one; editing the sentence means moving these indices.
        spannableString.setSpan(span,10,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.text = spannableString
        val tv_confirm = findViewById<TextView>(R.id.tv_confirm)
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        // The whole paragraph is the tap target, not only the red title.
        text.setOnClickListener {
            WebActivity.start(context, AppConstants.PRIVACY_URL,true)
        }
        tv_confirm.setOnClickListener {
            dismiss()
            myClick!!.onConfirm()
        }
        tv_cancel.setOnClickListener {
            dismiss()
            myClick!!.onCancel()
        }
    }
}
