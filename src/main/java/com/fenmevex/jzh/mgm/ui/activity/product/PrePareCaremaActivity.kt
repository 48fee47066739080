/*
 * Lets the user pick one image from the camera or the gallery, then passes its path, together with
 * the goods photo and id, on to CameraActivity and closes itself. start packs goodsPhoto and
 * goodsId into extras, initData reads them back into fields, and onResult forwards those fields
 * unchanged. initView requests camera and storage permission when the screen opens and finishes
 * the activity if the camera is not granted. The button opens a bottom list that chooses the image
 * source.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.luck.picture.lib.entity.LocalMedia
import com.fenmevex.base.base.BaseActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.CameraActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import app.base.util.StatusBarUtils
import app.base.util.glide.GlideImageLoader
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

import kotlinx.android.synthetic.main.activity_prepare_camera.*

class PrePareCaremaActivity : BaseActivity() {
    // Stays "" until initData fills it. An empty value only triggers a toast; the screen keeps
    // running.
    var goodsPhoto: String = ""
    var goodsId: String = ""
    companion object {
        fun start(context: Context, goodsPhoto: String, goodsId: String) {
            val bundle = Bundle()
            bundle.putString("goodsPhoto", goodsPhoto)
            bundle.putString("goodsId", goodsId)
            val starter = Intent(context, PrePareCaremaActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_prepare_camera
    }

    override fun initData() {
        // Missing extras or a missing key fall back to "" through the elvis operator.
        goodsPhoto = intent.extras?.getString("goodsPhoto") ?: ""
        goodsId = intent.extras?.getString("goodsId") ?: ""
        if (goodsPhoto == "") {
            showToast("商品不存在")
        }
    }

    override fun initListener() {
        // Index 0 of list opens the camera and index 1 opens the gallery. Index 2, the third
        // entry, matches neither branch, so choosing it only dismisses the popup.
        btn.clickWithThrottle {
            XPopup.Builder(context).asBottomList(null, list, object : OnSelectListener {
                override fun onSelect(position: Int, text: String?) {
                    if (position == 0) {
                        PictureSelector.create(this@PrePareCaremaActivity).openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideImageLoader.getInstance())
                            .isWeChatStyle(true)
                            .maxSelectNum(1)
                            .forResult(object : OnResultCallbackListener<LocalMedia>{
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    // Only the first result is used; maxSelectNum(1) limits the
                                    // picker to a single image.
                                    val media = result!![0]
                                    // realPath is preferred, and path is used only when realPath is null.
                                    val path = if (media.realPath != null) {
                                        media.realPath
                                    } else{
                                        media.path
                                    }
                                    // The path goes out under "imageUrl" with both goods extras.
                                    // finish removes this screen, so going back from
                                    // CameraActivity skips it.
                                    val intent = Intent(activity, CameraActivity::class.java)
                                    intent.putExtra("imageUrl", path)
                                    intent.putExtra("goodsPhoto", goodsPhoto)
                                    intent.putExtra("goodsId", goodsId)
                                    startActivity(intent)
                                    finish()
                                }

                                // Cancelling leaves this screen open with nothing changed, so the
                                // user can pick again.
                                override fun onCancel() {

                                }

                            })
                    } else if (position == 1) {
                        PictureSelector.create(this@PrePareCaremaActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageLoader.getInstance())
                            .isWeChatStyle(true)
                            .maxSelectNum(1)
                            .forResult(object : OnResultCallbackListener<LocalMedia>{
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    // The gallery result is handled exactly like the camera
                                    // result, including the realPath-over-path choice.
                                    val media = result!![0]
                                    val path = if (media.realPath != null) {
                                        media.realPath
                                    } else{
                                        media.path
                                    }
                                    val intent = Intent(activity, CameraActivity::class.java)
                                    intent.putExtra("imageUrl", path)
                                    intent.putExtra("goodsPhoto", goodsPhoto)
                                    intent.putExtra("goodsId", goodsId)
                                    startActivity(intent)
                                    finish()
                                }

                                override fun onCancel() {

                                }

                            })
                    }
                }
            }).show()
        }
    }

    // The order of entries fixes the positions that onSelect checks.
    val list = arrayOf("相机", "相册", "取消")
    override fun initView() {
        // The statusBar view is sized to the system status bar height so the content below sits
        // clear of it.
        val layoutParams = statusBar.layoutParams
        layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        statusBar.layoutParams = layoutParams
        titleBar.backView?.setColorFilter(Color.WHITE)
        // The rationale dialog is shown before the first request. Permissions denied for good are
        // handed to ForeverDeniedHandler.
        PermissionX.init(this)
            .permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
            .explainReasonBeforeRequest()
            .onExplainRequestReason(PermissionRationale)
            .onForwardToSettings(ForeverDeniedHandler)
            .request { allGranted, grantResults, deniedPermissions ->
                // Without the camera permission this screen is useless
                if (!grantResults.contains("android.permission.CAMERA")) {
                    // A denied storage permission on its own does not close the screen.
                    finish()
                }
            }
    }

    override fun setStatusBar() {
        // Applies the default status bar colour and turns the light status-bar style off.
        StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR)
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, false)
    }

    // These are stateless singletons, so the same instance serves every permission request.
    object PermissionRationale : ExplainReasonCallbackWithBeforeParam {
        override fun onExplainReason(
            scope: ExplainScope,
            permissions: List<String>,
            beforeRequest: Boolean
        ) {
            // beforeRequest chooses the longer text covering both permissions. Otherwise the shorter
            // camera-only text is shown.
            if (beforeRequest) {
                scope.showRequestReasonDialog(
                    permissions,
                    "使用AR试戴功能需要申请相机权限\n保存试戴图片需要申请写入数据权限",
                    "我已明白"
                )
            } else {
                scope.showRequestReasonDialog(permissions, "摄像机权限是AR试戴功必须依赖的权限", "我已明白")
            }
        }
    }

    object ForeverDeniedHandler : ForwardToSettingsCallback {
        override fun onForwardToSettings(scope: ForwardScope, permissions: List<String>) {
            // Called for permissions that can no longer be requested in-app. The dialog sends the
            // user to the app settings to enable the camera.
            scope.showForwardToSettingsDialog(permissions, "您需要去应用程序设置当中手动开启相机权限", "我已明白")
        }
    }


}
