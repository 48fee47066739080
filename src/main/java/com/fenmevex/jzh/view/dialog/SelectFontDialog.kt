/*
 * Bottom sheet offering the first two lettering options by title; picking one dismisses the sheet
 * and then reports which option was chosen through myClick, while the close label only dismisses.
 */
package com.fenmevex.jzh.view.dialog

import android.content.Context
import android.widget.TextView
import app.ui.util.click
import app.ui.util.clickWithThrottle
import com.lxj.xpopup.core.BottomPopupView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.PreparePayBean

class SelectFontDialog(context: Context, val letteringList: List<PreparePayBean.LetteringBean>) :
    BottomPopupView(context) {
    /**
     * While null, a pick just closes the sheet.
     */
    var myClick: MyClick? = null


    interface MyClick {
        fun onFirstSelected()
        fun onSecondSelected()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_font
    }

    override fun onCreate() {
        super.onCreate()
        // Needs at least two items, else indexing throws IndexOutOfBoundsException; items past the
        // second are never shown.
        findViewById<TextView>(R.id.tv1).text = letteringList[0].title
        findViewById<TextView>(R.id.tv2).text = letteringList[1].title
        findViewById<TextView>(R.id.tv1).clickWithThrottle {
            dismiss()
            myClick?.onFirstSelected()
        }
        findViewById<TextView>(R.id.tv2).clickWithThrottle {
            dismiss()
            myClick?.onSecondSelected()
        }
        findViewById<TextView>(R.id.tvClose).click {
            dismiss()
        }
    }


}
