package com.fenmevex.jzh.mgm.ui.activity.mine

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.mine.adapter.WikiListAdapter
import com.fenmevex.jzh.mgm.vm.WikiViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.activity_wiki_list.*

/** The wiki: articles (text, picture or video), a page at a time. */
class WikiListActivity : BaseVmActivity<WikiViewModel>() {
    private val adapter = WikiListAdapter()

    override fun viewModelClass() = WikiViewModel::class.java
    override fun getLayout() = R.layout.activity_wiki_list

    override fun initData() {
        page = 1
        mViewModel.articleList(page)
    }

    override fun initView() {
        ivBack.setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mViewModel.articleList(page)
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.data.observe(this) {
            val list = it?.data.orEmpty()
            if (page == 1) adapter.setList(list) else adapter.addData(list)
            if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
