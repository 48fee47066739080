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

import g.u.a.a.a1.j_2
import g.u.a.a.m0
import g.u.a.a.u0.b
import g.v.b.b.b_2
import g.v.b.f.f_2
import app.base.util.StatusBarUtils
import app.base.util.glide.GlideImageLoader
import app.lib.ui.util.ext.clickWithThrottle
import app.lib.ui.util.ext.showToast
import g.b0.a.c_2
import g.b0.a.e.d_2

import kotlinx.android.synthetic.main.activity_prepare_camera.*

class PrePareCaremaActivity : BaseActivity() {
    // These are filled from intent extras in initData. An empty string means the extra was absent.
    var goodsPhoto: String = ""
    var goodsId: String = ""
    companion object {
        /**
         * The bundle keys must match the keys read in initData and passed on to CameraActivity.
         */
        fun start(context: Context, goodsPhoto: String, goodsId: String) {
            val bundle = Bundle()
            bundle.putString("goodsPhoto", goodsPhoto)
            bundle.putString("goodsId", goodsId)
            val starter = Intent(context, PrePareCaremaActivity::class.java)
            if (starter !is Activity) {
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
        goodsPhoto = intent.extras?.getString("goodsPhoto") ?: ""
        goodsId = intent.extras?.getString("goodsId") ?: ""
        // A missing photo only shows a toast. The screen stays open and the picker still works.
        if (goodsPhoto == "") {
            showToast("商品不存在")
        }
    }

    override fun initListener() {
        btn.clickWithThrottle {
            // The dialog lists the entries of list, and position is their index. 0 and 1 open the
            // two pickers, and 2 has no branch, so it does nothing.
            b_2(context).d(null, list, object : f_2 {
                override fun a(position: Int, time: String?) {
                    if (position == 0) {
                        m0.a(this@PrePareCaremaActivity).k(b.v())
                            .B(GlideImageLoader.getInstance())
                            .l0(true)
                            .r0(1)
                            .x(object : j_2<LocalMedia>{
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    // Only the first selected item is used.
                                    val media = result!![0]
                                    // q() is preferred, and o() is used only when q() is null.
                                    val path = if (media.q() != null) {
                                        media.q()
                                    } else{
                                        media.o()
                                    }
                                    // The chosen path and both goods extras are forwarded.
                                    // finish() keeps Back from returning to this screen.
                                    val intent = Intent(activity, CameraActivity::class.java)
                                    intent.putExtra("imageUrl", path)
                                    intent.putExtra("goodsPhoto", goodsPhoto)
                                    intent.putExtra("goodsId", goodsId)
                                    startActivity(intent)
                                    finish()
                                }

                                // Cancelling the picker leaves this screen open with nothing
                                // changed.
                                override fun onCancel() {

                                }

                            })
                    } else if (position == 1) {
                        m0.a(this@PrePareCaremaActivity)
                            .l(b.v())
                            .B(GlideImageLoader.getInstance())
                            .l0(true)
                            .r0(1)
                            .x(object : j_2<LocalMedia>{
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    val media = result!![0]
                                    val path = if (media.q() != null) {
                                        media.q()
                                    } else{
                                        media.o()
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

    // The order of the entries fixes the positions tested in initListener, so reorder both
    // together. As a property, it is set at construction, before initListener runs.
    val list = arrayOf("相机", "相册", "取消")
    override fun initView() {
        val layoutParams = statusBar.layoutParams
        // The placeholder view is sized to the system status bar height so the title bar sits
        // below it.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        statusBar.layoutParams = layoutParams
        titleBar.backView?.setColorFilter(Color.WHITE)
        // Camera and storage permissions are requested together. The callback closes the screen
        // only when CAMERA is absent from grantResults, so a storage refusal alone keeps it open.
        c_2.b(this)
            .b("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
            .b()
            .f(PermissionRationale)
            .g(ForeverDeniedHandler)
            .h { allGranted, grantResults, deniedPermissions ->
                // Without the camera permission this screen is useless
                if (!grantResults.contains("android.permission.CAMERA")) {
                    finish()
                }
            }
    }

    override fun setStatusBar() {
        StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR)
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, false)
    }

    object PermissionRationale : g.b0.a.d.b {
        override fun a(
            data: g.b0.a.e.c_2,
            permissions: List<String>,
            finishNow: Boolean
        ) {
            // finishNow chooses the longer text covering both permissions. Otherwise the shorter
            // camera-only text is shown.
            if (finishNow) {
                data.b(
                    permissions,
                    "使用AR试戴功能需要申请相机权限\n保存试戴图片需要申请写入数据权限",
                    "我已明白"
                )
            } else {
                data.b(permissions, "摄像机权限是AR试戴功必须依赖的权限", "我已明白")
            }
        }
    }

    object ForeverDeniedHandler : g.b0.a.d.c_2 {
        override fun a(data: d_2, permissions: List<String>) {
            // The same settings message is shown whichever permissions are passed.
            data.b(permissions, "您需要去应用程序设置当中手动开启相机权限", "我已明白")
        }
    }


}
