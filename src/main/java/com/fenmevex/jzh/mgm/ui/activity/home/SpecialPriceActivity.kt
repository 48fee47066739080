package com.fenmevex.jzh.mgm.ui.activity.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.home.adapter.SpecialPriceAdapter
import com.fenmevex.jzh.mgm.vm.SpecialPriceViewModel
import kotlinx.android.synthetic.main.activity_special_price.*

/** 特价专区: the special-price goods, a page at a time (route 1/13). */
class SpecialPriceActivity : BaseVmActivity<SpecialPriceViewModel>() {
    private val adapter = SpecialPriceAdapter()

    override fun viewModelClass() = SpecialPriceViewModel::class.java
    override fun getLayout() = R.layout.activity_special_price

    override fun initData() {
        page = 1
        mViewModel.goodsSpecial(page)
    }

    override fun initView() {
        ivBack.setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mViewModel.goodsSpecial(page)
        }
    }

    override fun observe() {
        super.observe()
        // Each reply is one page: the first replaces the list, later ones are appended.
        mViewModel.data.observe(this) {
            val list = it?.data.orEmpty()
            if (page == 1) adapter.setList(list) else adapter.addData(list)
            if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }
}
