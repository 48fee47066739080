/*
 * Shows the order's goods and paid amount from the extras, takes a review text and sends it with
 * the order id. The reply comes back through changeData. True closes the screen with RESULT_OK,
 * while false leaves it open so the text can be sent again.
 */
package com.fenmevex.jzh.mgm.ui.activity.order

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderProgressAdapter
import com.fenmevex.jzh.mgm.vm.OrderViewModel
import kotlinx.android.synthetic.main.activity_appraise.*

/** Reviews a completed order (extras "orderId", "price", "list" of its goods); RESULT_OK once accepted. */
class AppraiseActivity : BaseVmActivity<OrderViewModel>() {
    val adapter = OrderProgressAdapter()

    override fun getLayout() = R.layout.activity_appraise

    override fun viewModelClass() = OrderViewModel::class.java

    override fun initData() {}

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        titleBar.setTitleText("发表评价")
        titleBar.setBackImageResource(R.drawable.ic_back)
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
        // A missing or mistyped "list" extra casts to null, which setList treats as an empty list.
        adapter.setList(intent.getSerializableExtra("list") as? List<OrderDetailBean.GoodsBean>)
        tvTotal.text = "实付 ￥" + intent.getStringExtra("price")
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        tvSubmit.clickWithThrottle {
            val content = etContent.text.toString().trim()
            // Blank or whitespace-only input stops here with a toast, so no request is made.
            if (content.isEmpty()) return@clickWithThrottle showToast("请输入评价内容")
            mViewModel.orderComment(intent.getStringExtra("orderId") ?: "", content, "")
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.changeData.observe(this, Observer {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        })
    }
}
