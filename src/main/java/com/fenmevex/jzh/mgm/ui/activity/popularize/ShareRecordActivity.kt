/*
 * Keeps three paged lists in one RecyclerView and swaps the adapter when the tab changes, loading
 * page 1 of all three at start. Each load records the page it asks for in pages before the request
 * goes out. Both share lists reply on shareList and are told apart by indexFrom, while withdrawals
 * reply on drawList. land uses the recorded page to decide between replacing and appending.
 */
package com.fenmevex.jzh.mgm.ui.activity.popularize

import androidx.recyclerview.widget.LinearLayoutManager
import app.date.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.ShareRecordBean
import com.fenmevex.jzh.mgm.ui.activity.popularize.adapter.WithRecordAdapter
import com.fenmevex.jzh.mgm.vm.RecordViewModel
import kotlinx.android.synthetic.main.activity_share_record.*

/**
 * The share records: the invited friends, the promotion income and the withdrawal records, one
 * tab each, each list a page at a time.
 */
class ShareRecordActivity : BaseVmActivity<RecordViewModel>() {
    /** By getList's type: 0 the invite list, 1 the promotion income. */
    private val shareAdapters = listOf(shareAdapter(), shareAdapter())
    private val drawAdapter = WithRecordAdapter()
    // Indexes 0 and 1 are the share lists and 2 is the withdrawals. rgTab picks an adapter by the
    // checked button's child position, so the buttons must stay in this order.
    private val adapters = shareAdapters + drawAdapter
    /** The page each list asked for last. */
    private val pages = intArrayOf(1, 1, 1)

    override fun viewModelClass() = RecordViewModel::class.java
    override fun getLayout() = R.layout.activity_share_record

    override fun initView() {
        titleBar.setTitleText("分享记录")
        titleBar.setBackImageResource(R.drawable.ic_back)
        rvRecord.layoutManager = LinearLayoutManager(this)
        rvRecord.adapter = adapters[0]
    }

    override fun initData() = adapters.indices.forEach { load(it, 1) }

    private fun load(list: Int, page: Int) {
        pages[list] = page
        // Only list 2 goes to withdrawList. The other two pass their index as getList's type.
        if (list == 2) mViewModel.withdrawList(page) else mViewModel.getList(list, page)
    }

    override fun initListener() {
        rgTab.setOnCheckedChangeListener { group, id -> rvRecord.adapter = adapters[group.indexOfChild(group.findViewById(id))] }
        // For example, when page 1 of list 1 reaches its end, load(1, 2) sets pages[1] to 2, so
        // the reply is appended instead of replacing the rows.
        adapters.forEachIndexed { i, adapter -> adapter.loadMoreModule.setOnLoadMoreListener { load(i, pages[i] + 1) } }
    }

    override fun observe() {
        super.observe()
        mViewModel.shareList.observe(this) { land(shareAdapters[it.indexFrom], it.indexFrom, it.data) }
        mViewModel.drawList.observe(this) { land(drawAdapter, 2, it.data) }
    }

    /** The first page of a list replaces its rows, a later one adds to them; an empty page ends the list. */
    private fun <T> land(adapter: BaseQuickAdapter<T, *>, list: Int, rows: List<T>?) {
        if (pages[list] == 1) adapter.setList(rows) else adapter.addData(rows.orEmpty())
        // An empty or null page calls loadMoreEnd, which stops further load-more calls for that
        // list.
        if (rows.isNullOrEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    private fun shareAdapter(): BaseQuickAdapter<ShareRecordBean.DataBean, BaseViewHolder> =
        object : BaseQuickAdapter<ShareRecordBean.DataBean, BaseViewHolder>(R.layout.item_share_record), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: ShareRecordBean.DataBean) {
                holder.setText(R.id.tvName, item.nickname)
                    .setText(R.id.tvValue, item.amount ?: item.mobile)
                    .setText(R.id.tvTime, DateUtils.formatDate(item.created_at.toLong(), "yyyy-MM-dd"))
            }
        }
}
