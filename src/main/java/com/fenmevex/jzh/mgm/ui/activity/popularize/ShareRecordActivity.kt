package com.fenmevex.jzh.mgm.ui.activity.popularize

import com.fenmevex.base.base.BaseActivity

/** The share and withdrawal records. */
class ShareRecordActivity : BaseActivity() {
    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
