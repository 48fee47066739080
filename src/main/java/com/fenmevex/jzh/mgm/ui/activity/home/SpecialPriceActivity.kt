/*
 * Relies on ListActivity for the adapter, the page number and addData. The first load, a refresh
 * and a load-more all send goodsSpecial with the base's current page, and each response reaches
 * addData through the data observer.
 */
package com.fenmevex.jzh.mgm.ui.activity.home

import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.SpecialPriceBean
import com.fenmevex.jzh.mgm.base.ListActivity
import com.fenmevex.jzh.mgm.ui.activity.home.adapter.SpecialPriceAdapter
import com.fenmevex.jzh.mgm.vm.SpecialPriceViewModel

/** 特价专区: the special-price goods, a page at a time (route 1/13). */
class SpecialPriceActivity : ListActivity<SpecialPriceViewModel, SpecialPriceBean.DataBean>() {

    override fun viewModelClass() = SpecialPriceViewModel::class.java
    override fun getLayout() = R.layout.activity_special_price
    override fun setTitle() = "特价专区"
    override fun bindAdapter() = SpecialPriceAdapter()

    override fun initData() {
        onRefreshData()
    }

    override fun initListener() {
    }

    override fun onRefreshData() = mViewModel.goodsSpecial(page)

    override fun onLoadMoreData() = mViewModel.goodsSpecial(page)

    override fun observe() {
        super.observe()
        // A null response passes null to addData.
        mViewModel.data.observe(this) { addData(it?.data) }
    }
}
