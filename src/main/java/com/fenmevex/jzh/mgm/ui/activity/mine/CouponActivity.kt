/*
 * Shows the coupon list in one of two modes. When started with the boolean extra select set to
 * true, it fetches coupons for the given total_amount, marks the coupon whose id matches couponId,
 * and returns coupon_id and coupon_cost to the caller through setResult. Otherwise, tapping a
 * coupon posts an event and closes the screen. initView reads select and total_amount, so it
 * relies on initData having set them first.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.constants.AppConstants
import app.ui.util.clickWithThrottle
import app.view.getResColor
import com.fenmevex.jzh.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenmevex.jzh.bean.CouponBean
import com.fenmevex.jzh.mgm.base.ListActivity
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.adapter.CouponAdapter
import com.fenmevex.jzh.mgm.vm.CouponViewModel

class CouponActivity : ListActivity<CouponViewModel, CouponBean>() {
 
    var result:Boolean = false
    var select:Boolean = false //是否为选择优惠券模式
    val list:MutableList<String> = mutableListOf<String>()
    var couponId:String = "" //已选中的id
    /**
     * The order total sent to couponList; it stays empty unless the screen is in select mode.
     */
    var total_amount:String = ""

    //观察数据变化，实时刷新数据
    override fun observe() {
        super.observe()
        mViewModel.data.observe(this, {
            // Marks are only rewritten when a coupon was preselected. Each item's select becomes
            // true only if its id equals couponId; for example, couponId "5" marks just the item
            // with id "5".
            if (couponId != ""){
                it?.forEach {
                    it.select = it.id == couponId
                }
            }
            adapter.setList(it)
        })
    }

    override fun viewModelClass() = CouponViewModel::class.java

    override fun initData() {
        // If the extras are missing, select stays false and couponId and total_amount stay empty.
        intent.extras?.getBoolean("select")?.let {
            select = it
            if (select){
                total_amount =  intent.extras?.getString("total_amount") ?: ""
                couponId = intent.extras?.getString("couponId") ?: ""
            }
        }
    }

    override fun onLoadMoreData() {
        // Appends an empty list, so load-more never adds rows; every coupon comes from couponList.
        addData(mutableListOf<CouponBean>())
    }

    override fun onRefreshData() {
        mViewModel.couponList(total_amount)
    }

    //初始化点击事件
    override fun initListener() {
        findViewById<TextView>(R.id.tvNo).clickWithThrottle{
            Intent().run {
                putExtra("coupon_id", "")
                // Result for choosing no coupon: an empty id and a cost of "0".
                putExtra("coupon_cost", "0")
                setResult(Activity.RESULT_OK, this)
            }
            finish()
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (select){
                Intent().run {
                    putExtra("coupon_id", adapter.data[position].id)
                    putExtra("coupon_cost", adapter.data[position].cost)
                    setResult(Activity.RESULT_OK, this)
                }
                finish()
            }else {
                // Outside select mode, a tap posts "1" under the EVENT_CHANGE_CLASSIFY key and
                // closes the screen.
                LiveEventBus.get<String>("EVENT_CHANGE_CLASSIFY").post("1")
                finish()
            }
        }
        titleBar?.registerListener {
            onBackListener { finish() }
            onMenuListener { WebActivity.start(getContext(), AppConstants.COUPON_RULE_URL, true) }
        }
    }

    //初始化View
    override fun initView() {
        super.initView()
        findViewById<View>(R.id.line).visibility = View.GONE
        titleBar?.setShowBorder(true)
        titleBar?.setMenuText("使用规则")
        easyRecyclerView!!.let {
            it.recyclerView.setHasFixedSize(true)
            it.recyclerView.setBackgroundColor(getResColor(R.color.line))
        }
        (adapter as CouponAdapter).setSelect(select)
        // This is the first fetch; a refresh repeats it with the same total_amount.
        mViewModel.couponList(total_amount)
        if (select){
            // tvNo is shown only in select mode.
            findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
        }
    }

    override fun setTitle(): String = "优惠券"

    //设置Adapter对象
    override fun bindAdapter() = CouponAdapter()

    //获取resId
    override fun getLayout(): Int = R.layout.activity_coupon
}
