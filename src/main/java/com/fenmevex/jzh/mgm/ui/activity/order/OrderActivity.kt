package com.fenmevex.jzh.mgm.ui.activity.order

import android.app.Activity
import android.content.Intent
import com.fenmevex.base.base.BaseActivity

/** The order list, opened on the tab of the given index. */
class OrderActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity, index: Int) {
            activity.startActivity(Intent(activity, OrderActivity::class.java).putExtra("index", index))
        }
    }

    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
