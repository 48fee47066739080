/*
 * Shows the wiki list on top of the ListActivity base, which supplies the page value, the adapter
 * handling and addData. Loading starts in initData. Every reply, first page or later, arrives on
 * the view model's data and is passed to addData. The shared video player is paused with the
 * screen and has all its videos released when the screen is destroyed.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.WikiListBean
import com.fenmevex.jzh.mgm.base.ListActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.adapter.WikiListAdapter
import com.fenmevex.jzh.mgm.vm.WikiViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager

/** The wiki: articles (text, picture or video), a page at a time. */
class WikiListActivity : ListActivity<WikiViewModel, WikiListBean.DataBean>() {

    override fun viewModelClass() = WikiViewModel::class.java
    override fun getLayout() = R.layout.activity_wiki_list
    override fun setTitle() = "百科"
    override fun bindAdapter() = WikiListAdapter()

    override fun initData() {
        onRefreshData()
    }

    override fun initListener() {
    }

    override fun onRefreshData() = mViewModel.articleList(page)

    /**
     * This is the same request as a refresh, so which page comes back depends only on the
     * inherited page value.
     */
    override fun onLoadMoreData() = mViewModel.articleList(page)

    override fun observe() {
        super.observe()
        mViewModel.data.observe(this) { addData(it?.data) }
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
