package com.fenmevex.jzh.mgm.ui.activity.popularize

import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.DrawRecordBean
import com.fenmevex.jzh.mgm.base.ListActivity
import com.fenmevex.jzh.mgm.ui.activity.popularize.adapter.WithRecordAdapter
import com.fenmevex.jzh.mgm.vm.RecordViewModel

/** The withdrawal records, a page at a time. */
class ShareRecordActivity : ListActivity<RecordViewModel, DrawRecordBean.DataBean>() {
    override fun viewModelClass() = RecordViewModel::class.java
    override fun getLayout() = R.layout.activity_wiki_list
    override fun setTitle() = "提现明细"
    override fun bindAdapter() = WithRecordAdapter()

    override fun initData() = onRefreshData()
    override fun initListener() {}
    override fun onRefreshData() = mViewModel.withdrawList(page)
    override fun onLoadMoreData() = mViewModel.withdrawList(page)

    override fun observe() {
        super.observe()
        mViewModel.drawList.observe(this) { addData(it?.data) }
    }
}
