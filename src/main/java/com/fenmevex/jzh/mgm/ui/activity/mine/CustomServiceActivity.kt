/*
 * Customer service screen: it asks SettingViewModel to load settings, then fills the phone number,
 * service hours and WeChat QR code from the observed result. The call button dials whatever number
 * tvMobile currently shows. The download button requests write-storage permission through
 * PermissionX, with WriteStorageRationale and WriteStorageDenied supplying its dialogs. Once
 * permission is granted, it saves a bitmap of the group view to the gallery.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.Manifest
import android.widget.Toast

import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.SettingViewModel

import app.base.util.glide.ImageLoader
import app.ui.util.callPhone
import app.ui.util.clickWithThrottle
import app.view.loadUrl

import com.permissionx.guolindev.PermissionX

import kotlinx.android.synthetic.main.activity_custom_service.*

/**
 * 页面:客服页面
 */
class CustomServiceActivity : BaseVmActivity<SettingViewModel>() {
    override fun observe() {
        super.observe()
        // Each emission overwrites all three views. The call button reads tvMobile's text back, so
        // before settings arrive it dials whatever text tvMobile already holds.
        mViewModel.settings().observe(this, {
            tvMobile.text = it.customer_service_tel
            tvTime.text = it.customer_service_time
            ivCode.loadUrl(
                it.customer_service_wx_qr_code
            )
        })
    }

    override fun viewModelClass() = SettingViewModel::class.java

    override fun initData() {
        mViewModel.loadSettings()
    }

    override fun initListener() {
        sbCall.clickWithThrottle {
            callPhone(tvMobile.text.toString())
        }

        sbDownLoad.clickWithThrottle {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason(WriteStorageRationale)
                .onForwardToSettings(WriteStorageDenied)
                .request { allGranted, grantedList, _ ->
                    if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // This runs only when the storage permission is in grantedList; allGranted
                        // is ignored. With a single permission requested, the two checks agree.
                        // The bitmap is group's drawing cache, so the saved image is the rendered
                        // group area, QR code included.
                        val bitmap = group.drawingCache
                        // The boolean returned by saveBitmapToGallery selects the success or the
                        // failure toast.
                        if (ImageLoader.saveBitmapToGallery(
                                context,
                                bitmap,
                                "示例商城客服"
                            )
                        ) {
                            Toast.makeText(
                                this@CustomServiceActivity,
                                "保存成功,请前往相册查看",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(this@CustomServiceActivity, "保存失败", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
        }
    }

    override fun initView() {
        // Enabling and building the drawing cache here gives the download handler a bitmap of
        // group to save.
        group.isDrawingCacheEnabled = true
        group.buildDrawingCache()
    }

    override fun getLayout(): Int = R.layout.activity_custom_service

}
