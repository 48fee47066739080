package com.fenmevex.jzh.mgm.ui.activity.product

import android.content.Context
import android.content.Intent
import com.fenmevex.base.base.BaseActivity

/** Order confirmation: type 0 buys one goods spec now, type 1 checks out cart rows (ids joined with ","). */
class PreparePayActivity : BaseActivity() {
    companion object {
        fun start(
            context: Context,
            type: Int,
            idOrCartIds: String,
            goodsSpecId: String = "",
            amount: String = "",
            fingerSize: String = "",
            materialId: String = "",
        ) {
            context.startActivity(
                Intent(context, PreparePayActivity::class.java).putExtra("type", type)
                    .putExtra("id", idOrCartIds).putExtra("goodsSpecId", goodsSpecId)
                    .putExtra("amount", amount).putExtra("fingerSize", fingerSize)
                    .putExtra("materialId", materialId)
            )
        }
    }

    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
