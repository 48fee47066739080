package com.fenmevex.jzh.mgm.ui.activity.product

import android.content.Context
import android.content.Intent
import com.fenmevex.base.base.BaseActivity

/** One comment of a product, opened from the comments drawer. */
class CommentDetailActivity : BaseActivity() {
    companion object {
        fun start(context: Context, commentId: String) {
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("commentId", commentId))
        }
    }

    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
