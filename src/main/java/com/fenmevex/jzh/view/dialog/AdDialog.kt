/*
 * Shows an ad image loaded from the webp address in a centered popup and reports taps through
 * myClick; the dialog never dismisses itself, so the callback owner must close it.
 */
package com.fenmevex.jzh.view.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.click
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.lxj.xpopup.core.CenterPopupView
import com.fenmevex.jzh.R

class AdDialog(context: Context, val webp: String) : CenterPopupView(context) {
    /**
     * Optional listener; while it is null, every tap is ignored.
     */
    var myClick: MyClick? = null
    interface MyClick{
        fun onConfirm()
        fun onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivAd).loadUrl(webp)

        // Taps on the image itself are consumed so they don't reach layerContent
        findViewById<ImageView>(R.id.ivAd).click {

        }


        // The close icon and the surrounding layerContent both report onDismiss; only this claim
        // button uses the throttled click helper.
        findViewById<View>(R.id.tvGet).clickWithThrottle{
            myClick?.onConfirm()
        }
        findViewById<ImageView>(R.id.close).click {
            myClick?.onDismiss()
        }
        findViewById<ConstraintLayout>(R.id.layerContent).click {
            myClick?.onDismiss()
        }
    }



}
