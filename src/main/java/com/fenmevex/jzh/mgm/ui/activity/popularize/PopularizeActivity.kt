package com.fenmevex.jzh.mgm.ui.activity.popularize

import com.fenmevex.base.base.BaseActivity

/** The promotion centre. */
class PopularizeActivity : BaseActivity() {
    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
