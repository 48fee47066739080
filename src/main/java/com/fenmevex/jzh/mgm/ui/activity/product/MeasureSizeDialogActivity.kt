/*
 * Exists only to show the size sheet. onCreate parses the video extra with fastjson, builds the
 * sheet from it and the raw size json, and shows the sheet through XPopup. The activity sets no
 * layout of its own.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.bean.GoodsParamsBean
import com.fenmevex.jzh.view.dialog.MeasureSizeDialog
import com.lxj.xpopup.XPopup

/**
 * Hosts the ring-size chart and video: extras "json" (the size details array from the page) and
 * "videoJson" (the finger-size video). Closing the sheet returns RESULT_OK.
 */
class MeasureSizeDialogActivity : AppCompatActivity() {
    lateinit var dialog: MeasureSizeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = JSON.parseObject(intent.getStringExtra("videoJson"),
            GoodsParamsBean.FingerSizeImageBean.VideoBean::class.java)
        // An anonymous subclass hooks onDismiss, so every way of closing the sheet also closes
        // this host.
        dialog = object : MeasureSizeDialog(this, video, intent.getStringExtra("json")) {
            override fun onDismiss() {
                super.onDismiss()
                setResult(RESULT_OK)
                finish()
            }
        }
        XPopup.Builder(this).asCustom(dialog).show()
    }
}
