/*
 * Fetches one comment by the id passed to start and shows it through CommentListAdapter as a
 * one-row list. Views are looked up with findViewById instead of synthetic properties, and the
 * back arrow closes the screen.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.CommentListAdapter
import com.fenmevex.jzh.mgm.vm.CommentViewModel
import com.xygg.library.TitleBar

/** One comment of a product, opened from the comments drawer, shown as the drawer shows its rows. */
class CommentDetailActivity : BaseVmActivity<CommentViewModel>() {
    companion object {
        fun start(context: Context, commentId: String) {
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("commentId", commentId))
        }
    }

    private val adapter = CommentListAdapter()

    override fun viewModelClass() = CommentViewModel::class.java

    override fun getLayout() = R.layout.activity_comment_detail

    override fun initData() {
        mViewModel.commentDetail(intent.getStringExtra("commentId") ?: "")
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitleText("评论详情")
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.titleBar).registerListener { onBackListener { finish() } }
    }

    override fun observe() {
        super.observe()
        // Each reply replaces the single row, so repeated replies never add rows.
        mViewModel.detailData.observe(this) { adapter.setList(listOf(it)) }
    }
}
