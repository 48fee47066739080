/*
 * Shows a rule screen whose image comes from CustomViewModel and lets the user save that image to
 * the gallery. initData asks the view model for the rule. The observer loads the returned webp
 * image into ivCode and records its URL in imageUrl, the only state the download button shares
 * with it. Pressing download requests storage write permission through PermissionX, using
 * StorageRationale and StorageSettingsRationale for the dialogs. It then has Glide fetch imageUrl
 * as a bitmap and write it to the gallery.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom

import android.Manifest
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.CustomViewModel
import com.fenmevex.kefu.interfaces.LoginInterface
import com.permissionx.guolindev.PermissionX

import kotlinx.android.synthetic.main.activity_custom_rule.*

import app.base.util.StatusBarUtils
import app.base.util.glide.ImageLoader
import app.kefu.KefuManager
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import app.view.dpToPx
import app.view.loadImage

class CustomRuleActivity : BaseVmActivity<CustomViewModel>() {

    override fun observe() {
        super.observe()
        // Each emission of ruleData both shows the image and replaces imageUrl, so a later
        // download saves whichever image was shown last.
        mViewModel.ruleData.observe(this@CustomRuleActivity, {
            // the split result is not used
            it.content.split("|")

            ivCode.loadImage(it.image.webp)
            imageUrl = it.image.webp
        })
    }

    override fun viewModelClass(): Class<CustomViewModel> {
        return CustomViewModel::class.java
    }

    override fun initData() {
        mViewModel.rule()
    }


    override fun initListener() {
        titleBar.setListener {
            onLeftIcon {
                finish()
            }
            onRightIcon {
                KefuManager.openKefu(context)
                // The callback is set after openKefu is called; only error reacts, posting its
                // toast through runOnUiThread so it shows on the main thread whichever thread
                // reports the failure.
                KefuManager.loginCallback = object : LoginInterface {
                    override fun success() {}
                    override fun error(err: String) {
                        runOnUiThread {
                            showToast("客服系统打开失败")
                        }
                    }
                }
            }
        }

        sbDownLoad.clickWithThrottle {
            PermissionX.init(this@CustomRuleActivity)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason(StorageRationale)
                .onForwardToSettings(StorageSettingsRationale)
                .request { allGranted, grantedList, deniedList ->
                    if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // This runs only when write permission was granted, otherwise the request
                        // ends silently; Glide decodes the URL held at tap time into a Bitmap and
                        // passes it to onResourceReady.
                        Glide.with(context).asBitmap().load(imageUrl).into(object :
                            SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The millisecond timestamp gives each save its own file name, so
                                // repeated saves do not reuse one name.
                                val fileName = "示例客服" + "_" + System.currentTimeMillis()
                                val saved = ImageLoader.saveBitmapToGallery(
                                    context, resource, fileName
                                )
                                if (saved) {
                                    Toast.makeText(
                                        context,
                                        "保存成功,请前往相册查看",
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show()
                                }
                            }
                        })
                    }
                }
        }
    }

    override fun setStatusBar() {
        StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR);
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, true);
    }


    override fun initView() {
        // Alpha 0 makes the title bar background fully transparent, so the content behind it shows
        // through.
        titleBar.background.alpha = 0
        titleBar.apply {
            // title bar covers the status bar: 45dp plus the status bar height
            var params: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
            // For example, if dpToPx(45f) yields 135 and the status bar is 72 px, the bar is 207
            // px tall, and the 72 px top padding below leaves 135 px for the title content.
            params.height = dpToPx(45.0f).toInt() + StatusBarUtils.getStatusBarHeight(this@CustomRuleActivity.context)
            layoutParams = params
            setPadding(0, StatusBarUtils.getStatusBarHeight(this@CustomRuleActivity.context), 0, 0)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_custom_rule
    }

    /**
     * Written by the ruleData observer and read by the download click.
     */
    var imageUrl = ""

}
