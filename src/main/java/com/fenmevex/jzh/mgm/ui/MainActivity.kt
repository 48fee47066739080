/*
 * Builds four pages kept in two parallel lists, a pager fed by them, and a row of equal-width text
 * tabs whose colours follow the chosen page. The view model's user-home data drives the cart
 * badges. Each new value is pushed to every page, and pages whose views appear later are caught by
 * a fragment lifecycle callback. Tab taps, event bus messages and the public calls all choose a
 * page through selectTab.
 */
package com.fenmevex.jzh.mgm.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.base.util.ActivityStack
import app.constants.AppConstants
import app.ui.util.isLogin
import com.fenmevex.base.util.FragmentAdapter
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.base.LoginBaseActivity
import com.fenmevex.jzh.mgm.ui.fragment.ClassifyFragment
import com.fenmevex.jzh.mgm.ui.fragment.CustomMadeFragment
import com.fenmevex.jzh.mgm.ui.fragment.HomeFragment
import com.fenmevex.jzh.mgm.ui.fragment.MineFragment
import com.fenmevex.jzh.mgm.vm.MineViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The main screen: one page per tab (home, category, custom-made, mine), switched by the bottom
 * bar and by the EVENT_CHANGE_CLASSIFY and EVENT_TO_CUSTOM events; an action that needs a login
 * opens the login screen (LoginBaseActivity). The cart badges of the home and category tabs show
 * the cart count of the user's home data (v1/user/home), asked again on every resume.
 */
class MainActivity : LoginBaseActivity<MineViewModel>() {
    /**
     * Index i of fragments and of titles describe the same tab. Both are filled in initData and
     * must be filled before initView builds the pager and the tab bar from them.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private lateinit var viewPager: ViewPager

    override fun viewModelClass() = MineViewModel::class.java

    /** The carrier one-click login is not part of this build. */
    override fun autoLogin(token: String) {
    }

    override fun getLayout() = R.layout.activity_main

    override fun initData() {
        fragments.add(HomeFragment())
        titles.add("首页")
        fragments.add(ClassifyFragment())
        titles.add("分类")
        fragments.add(CustomMadeFragment())
        titles.add("定制")
        fragments.add(MineFragment())
        titles.add("我的")
    }

    override fun observe() {
        super.observe()
        mViewModel.userHome.observe(this) { fragments.forEach(::showCartCount) }
        // A tab whose view is made after the count came gets it then.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The false passed after this callback keeps nested child fragments out, so only pages
            // added to the activity's own fragment manager are seen.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = showCartCount(f)
        }, false)
    }

    /**
     * When logged in, the badge gets cart_amount, but if no home data has arrived yet the method
     * returns and leaves the badge alone; a guest gets 0. E.g. cart_amount 3 sets 3 on the home
     * and category tabs, while the safe casts make the custom-made and mine tabs no-ops.
     */
    private fun showCartCount(tab: Fragment) {
        // A guest (after a logout too) has no cart.
        val count = if (isLogin()) mViewModel.userHome.value?.cart_amount ?: return else 0
        (tab as? HomeFragment)?.carNumChange(count)
        (tab as? ClassifyFragment)?.carNumChange(count)
    }

    override fun onResume() {
        super.onResume()
        // A logged-in resume asks for fresh home data and lets the userHome observer update the
        // badges. A guest has nothing to fetch, so the zero is set directly.
        if (isLogin()) mViewModel.refresh() else fragments.forEach(::showCartCount)
    }

    override fun initView() {
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        // Keeps every page alive beside the current one, so leaving a tab does not destroy its
        // view or the badge it shows.
        viewPager.offscreenPageLimit = fragments.size
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        titles.forEachIndexed { index, title ->
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { selectTab(index) }
            // Width 0 with weight 1 splits the bar equally among the tabs.
            tabBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        selectTab(0)
    }

    override fun initListener() {
        LiveEventBus.get(AppConstants.EVENT_CHANGE_CLASSIFY, String::class.java).observe(this) {
            // The event's string is taken as the category id.
            selectCategory(it)
        }
        LiveEventBus.get(AppConstants.EVENT_TO_CUSTOM, String::class.java).observe(this) {
            // The message itself is not read; any post opens the custom-made tab.
            openCustomMade()
        }
    }

    private fun selectTab(index: Int) {
        // tabOf returns -1 when a page type is missing; that and any other out-of-range index is
        // ignored here.
        if (index !in titles.indices) return
        // false jumps without the sliding animation.
        viewPager.setCurrentItem(index, false)
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        // Assumes every child of tabBar is one of the TextViews added in initView, in the order of
        // titles; the chosen one gets the accent colour.
        for (i in 0 until tabBar.childCount) {
            (tabBar.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == index) R.color.colorAccent else R.color.black6)
            )
        }
    }

    /** The index of the first tab of [type], or -1 when that tab is not there. */
    private fun tabOf(type: Class<*>) = fragments.indexOfFirst { type.isInstance(it) }

    /** Shows the custom-made tab. */
    fun openCustomMade() {
        selectTab(tabOf(CustomMadeFragment::class.java))
    }

    /** Shows the home tab. */
    fun refreshHome() {
        val index = tabOf(HomeFragment::class.java)
        // After the tab shows, the home page's own view model reloads its data.
        selectTab(index)
        (fragments[index] as HomeFragment).mViewModel.homeData()
    }

    /** Shows the category tab with category [id] chosen. */
    fun selectCategory(id: String) {
        val index = tabOf(ClassifyFragment::class.java)
        // The category is handed to ClassifyFragment only after its tab is shown.
        selectTab(index)
        (fragments[index] as ClassifyFragment).changeFragment(id)
    }

    override fun onBackPressed() {
        // super is not called; confirmExit decides whether the app closes.
        ActivityStack.getInstance().confirmExit(this)
    }
}
