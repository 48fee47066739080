/*
 * Lists custom-made cases page by page through CustomViewModel.showList. A tap opens
 * CustomPagerActivity with every loaded case, the tapped row, and which of that row's pictures was
 * tapped. Page 1 results replace the list and later pages append; an empty page ends load-more.
 */
package com.fenmevex.jzh.mgm.ui.fragment.custom_made

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomPagerActivity
import com.fenmevex.jzh.mgm.ui.fragment.custom_made.adapter.FindAdapter
import com.fenmevex.jzh.mgm.vm.CustomViewModel

/**
 * The custom-made cases in the tab's bottom sheet, page by page. A tap opens them full screen at
 * the picture tapped (the row's first picture, or the second / third beside it).
 */
class FindFragment : BaseVmFragment<CustomViewModel>() {
    val adapter = FindAdapter()

    override fun viewModelClass() = CustomViewModel::class.java
    override fun getLayout() = R.layout.fragment_find

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initListener() {
        // The page is raised before the request, so observe sees a page other than 1 and appends.
        adapter.loadMoreModule.setOnLoadMoreListener { mViewModel.showList(++page) }
        adapter.setOnItemClickListener { _, _, position -> open(position, 0) }
        adapter.addChildClickViewIds(R.id.iv1, R.id.iv2, R.id.iv3, R.id.tvMore)
        // The third picture and the "more" link both open at offset 2.
        adapter.setOnItemChildClickListener { _, view, position ->
            open(position, when (view.id) { R.id.iv1 -> 0; R.id.iv2 -> 1; else -> 2 })
        }
    }

    override fun initData() {
        mViewModel.showList(page)
    }

    override fun observe() {
        super.observe()
        mViewModel.buyerShow.observe(this) {
            if (page == 1) adapter.setList(it.data) else adapter.addData(it.data)
            if (it.data.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun open(position: Int, add: Int) {
        // The loaded list is copied into an ArrayList so it can travel as a single intent extra.
        // The current page goes along with it, so the pager knows how far the list has been
        // loaded.
        startActivity(
            Intent(mActivity, CustomPagerActivity::class.java).putExtra("goods_id", "")
                .putExtra("list", ArrayList(adapter.data)).putExtra("position", position)
                .putExtra("add", add).putExtra("page", page)
        )
    }
}
