/*
 * Builds a six-tab pager of OrderFragment pages from the titles array and opens it on the tab
 * passed to start. Every page gets its own position as its status, and also the starting index.
 */
package com.fenmevex.jzh.mgm.ui.activity.order

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentPagerAdapter
import com.fenmevex.base.base.BaseActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.fragment.mine.OrderFragment
import kotlinx.android.synthetic.main.activity_order.*

/** The order list, opened on the tab of the given index; tab i lists the orders of status i (0 = all). */
class OrderActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity, index: Int) {
            activity.startActivity(Intent(activity, OrderActivity::class.java).putExtra("index", index))
        }
    }

    // Tab order is status order: a title's position is the status its fragment receives, so
    // reordering this array reorders the statuses.
    private val titles = arrayOf("全部", "待付款", "待发货", "待收货", "已完成", "已关闭")

    override fun getLayout() = R.layout.activity_order
    override fun initData() {}

    override fun initView() {
        titleBar.setTitleText("我的订单")
        titleBar.setBackImageResource(R.drawable.ic_back)
        val index = intent.getIntExtra("index", 0)
        // OrderFragment reloads whenever its tab becomes visible, through setUserVisibleHint.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = titles.size
            override fun getItem(position: Int) = OrderFragment.newInstance(position, index)
            override fun getPageTitle(position: Int) = titles[position]
        }
        tabLayout.setupWithViewPager(viewPager)
        // Set after the tabs are bound so the tab strip follows. ViewPager clamps an index past
        // the last tab to tab 5.
        viewPager.currentItem = index
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
    }
}
