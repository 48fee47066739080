/*
 * Runs the shopping cart screen: the view model loads the cart, and its LiveData results fill
 * ShoppingCarAdapter and, once, a footer grid of recommended goods. Row callbacks change selection
 * locally, while amount changes and deletions go through the view model and come back through
 * changeData and removeData. checkAll, checkSingle and priceChange each rebuild the footer summary
 * (total, checkout label, discount hint) from the adapter's data. Three fields are shared between
 * these paths: isAllSelect for the select-all toggle, limit for the discount threshold, and
 * nextReload, which makes onResume reload the cart after a detail page.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.base.util.BaseItemDecoration
import com.fenmevex.base.util.GridItemDecoration
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.bean.ShopCarBean
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.ShoppingCarAdapter
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyProductAdapter
import com.fenmevex.jzh.mgm.vm.ShoppingCarViewModel
import com.fenmevex.jzh.util.MyLinearLayoutManager
import com.fenmevex.jzh.view.dialog.WeChatManDialog
import com.fenmevex.kefu.interfaces.LoginInterface
import com.xygg.library.TitleBar
import app.common.Navigator
import app.ui.util.click
import app.ui.util.clickWithScale
import app.ui.util.showToast
import app.kefu.KefuManager
import app.view.dpToPx
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import top.androidman.SuperButton
import java.math.BigDecimal
import java.text.DecimalFormat

class ShoppingCarActivity : BaseVmActivity<ShoppingCarViewModel>() {

    /**
     * Shared by checkAll, checkSingle and the reset paths; checkAll reads it to decide whether to
     * select or clear, then flips it.
     */
    var isAllSelect = false

    /**
     * Assigned in initView; as a lateinit property, any read before that throws.
     */
    lateinit var adapter: ShoppingCarAdapter

    var rvRecommend: RecyclerView? = null
    lateinit var recommendAdapter: ClassifyProductAdapter

    /**
     * Set just before a goods detail page opens, from a cart row or a recommendation; onResume
     * consumes it and clears it.
     */
    var nextReload = false

    /**
     * Starts negative, so the discount hint stays hidden until a cart response supplies
     * money_limit; the hint shows only when limit is above 0 and the selected total exceeds it,
     * e.g. limit 99 and total 120.
     */
    var limit = -1 * 0.1

    /**
     * Drops trailing zeros, so a total of 3.0 shows as "3" and 12.50 as "12.5".
     */
    val df = DecimalFormat("0.##")

    /**
     * Holds the latest recommendations until loadRecommendView copies them into the footer grid.
     */
    val list = mutableListOf<ShopCarBean.RecommendBean>()

    override fun getLayout(): Int {
        return R.layout.activity_shopping_car
    }

    override fun initData() {

    }

    override fun initListener() {

        findViewById<TitleBar>(R.id.titleBar).registerListener {
            onBackListener {
                finish()
            }
            onMenuListener {
                KefuManager.openKefu(getContext())
                // The callback is assigned after openKefu returns; runOnUiThread keeps the error
                // toast on the main thread, whatever thread error is called on.
                KefuManager.loginCallback = (object : LoginInterface {
                    override fun success() {

                    }

                    override fun error(err: String) {
                        runOnUiThread {
                            showToast("客服系统打开失败")
                        }

                    }

                })
            }
        }
        findViewById<SuperButton>(R.id.tvPay).clickWithScale {
            // 结算
            val stringBuilder = StringBuilder()
            // Collects selected ids with a trailing comma each, then drops the last one, e.g. ids
            // a and b give "a,b"; an empty builder means nothing was selected.
            for (bean in adapter.data) {
                if (!bean.isSelect) continue
                stringBuilder.append(bean.id + ",")
            }
            if (stringBuilder.isNotEmpty()) {
                PreparePayActivity.start(getContext(), 1, stringBuilder.substring(0, stringBuilder.length - 1))
            } else {
                showToast("请选择商品")
            }
        }

        adapter.myClick = (object : ShoppingCarAdapter.MyClick {
            override fun onCheck(id: String, position: Int) {
                checkSingle(adapter.data, position)
            }

            override fun onDelete(id: String, position: Int) {
                // Only the view model's deletion result removes the row, through the removeData
                // observer; confirming does not touch the list here.
                XPopup.Builder(getContext()).asConfirm("删除商品", "是否删除该商品？", object : OnConfirmListener {
                    override fun onConfirm() {
                        mViewModel.cartDelete(id,position)
                    }

                })
                    .show()
            }

            override fun onProductClick(id: String, position: Int) {
                // Rows whose status is not "2" do not open the detail page.
                if (adapter.data[position].status != "2") return
                nextReload = true
                Navigator.openGoodsDetail(getContext(), id)
            }

            override fun onRemove(id: String, position: Int) {
                changeNum(1, adapter.data, position)
            }

            override fun onAdd(id: String, position: Int) {
                changeNum(0, adapter.data, position)
            }

            override fun onAmountClick(id: String, position: Int) {

                XPopup.Builder(getContext()).asInputConfirm("修改购买数量", null, null, null,
                    object : OnInputConfirmListener {
                        override fun onConfirm(contentText: String) {
                            // The typed text is passed on unchanged; the row updates only when
                            // changeData reports back.
                            mViewModel.changeAmount(id, contentText,position)
                        }

                    }, null, R.layout.dialog_input
                )
                    .show()
            }
        })

        findViewById<Layer>(R.id.layerAll).click {
            // With an empty cart the toggle is skipped, so isAllSelect does not flip.
            if (adapter.data.size == 0) {
                return@click
            }
            checkAll()
        }
    }

    /**
     * type 0 adds one and type 1 removes one; e.g. amount 3 with type 1 sends "2". Removing at
     * amount 1 does nothing, so the count never drops below 1 here. The new count shows only after
     * the view model answers.
     */
    private fun changeNum(type: Int, list: MutableList<ShopCarBean.GoodsBean>, position: Int) {
        if (list[position].status != "2") {
            showToast("该商品已下架")
            return
        }
        val amount = list[position].amount.toInt()
        if (amount == 1 && type == 1) {
            return
        }
        val newAmount = if (type == 0) amount + 1 else amount - 1
        mViewModel.changeAmount(list[position].id, newAmount.toString(), position)

    }

    /**
     * Each double is turned into its exact BigDecimal value, the sum is taken exactly, and the
     * result is rounded back to a double once.
     */
    fun add(d1: Double, d2: Double): Double {
        return BigDecimal(d1).add(BigDecimal(d2)).toDouble()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = MyLinearLayoutManager(getContext())
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        adapter = ShoppingCarAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        mViewModel.cartList()


    }

    override fun onResume() {
        super.onResume()
        if (nextReload) {
            isAllSelect = false
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_un_check)
            findViewById<SuperButton>(R.id.tvPay).text = "去结算"
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥0"
            findViewById<TextView>(R.id.tvDisCount).visibility = View.GONE
            mViewModel.cartList()

        }
        // Only the resume after opening a detail page reloads.
        nextReload = false
    }

    /**
     * Only status "2" rows are toggled and summed, yet isAllSelect still flips, so the all-check
     * icon shows checked even when other rows stay unselected. When clearing, the total stays 0.
     * When selecting, each row adds price × amount, e.g. 2 × 19.9 plus 1 × 5 gives 44.8.
     */
    private fun checkAll() {
        val list = adapter.data
        var totalPrice = 0.0
        for (i in list.indices) {
            if (list[i].status != "2") continue
            list[i].isSelect = !isAllSelect
            if (!isAllSelect) {
                totalPrice = add(totalPrice, list[i].price.toDouble() * list[i].amount.toInt())
            }
        }
        isAllSelect = !isAllSelect

        adapter.setList(list)
        if (isAllSelect) {
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_has_check)
            var format = df.format(totalPrice)
            // Prefixes "0" when the formatted text starts with ".".
            if (format.substring(0, 1) == ".") {
                format = "0$format"
            }
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥$format"
            // Counts every selected row after the toggle, so a row left selected from an earlier
            // state is counted as well.
            findViewById<SuperButton>(R.id.tvPay).text = "去结算（${adapter.data.count { it.isSelect }}）"
        } else {
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_un_check)
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥0"
            findViewById<SuperButton>(R.id.tvPay).text = "去结算"
        }
        if (totalPrice > limit && limit > 0) {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.GONE
        }
    }

    /**
     * After toggling one row, the whole list is summed again, not adjusted by a difference. Any
     * unselected row, including one that cannot be selected, leaves the all-check icon unchecked.
     * The checkout label gets the count only when it is non-zero, e.g. two rows give "去结算（2）".
     */
    private fun checkSingle(list: MutableList<ShopCarBean.GoodsBean>, position: Int) {
        val bean = list[position]
        if (bean.status != "2") {
            return
        }
        bean.isSelect = !bean.isSelect
        adapter.setData(position, bean)
        var allSelected = true
        var totalPrice = 0.0
        var selectNum = 0
        for (goodsBean in list) {
            if (goodsBean.isSelect) {
                totalPrice = add(totalPrice, goodsBean.price.toDouble() * goodsBean.amount.toInt())
                selectNum++
            } else {
                allSelected = false
            }
        }
        isAllSelect = allSelected
        if (isAllSelect) {
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_has_check)
        } else {
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_un_check)
        }
        if (totalPrice != 0.0) {
            var format = df.format(totalPrice)
            if (format.substring(0, 1) == ".") {
                format = "0$format"
            }
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥$format"
        } else {
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥0"
        }
        if (totalPrice > limit && limit > 0) {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.GONE
        }
        findViewById<SuperButton>(R.id.tvPay).text = "去结算${if (selectNum == 0) "" else "（$selectNum）"}"


    }

    override fun viewModelClass(): Class<ShoppingCarViewModel> {
        return ShoppingCarViewModel::class.java
    }

    private fun loadRecommendView() {

        // The footer is inflated without a parent; the adapter then takes it as its footer.
        val footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_collect, null)
        adapter.addFooterView(footerView)
        rvRecommend = footerView.findViewById(R.id.rvRecommend)

        rvRecommend?.apply {
            // Nested scrolling is off, so the grid moves with the outer cart list instead of
            // scrolling by itself.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 2)
            setHasFixedSize(true)
            addItemDecoration(
                GridItemDecoration.Builder(context, 1).setDividerSize(1f.dpToPx().toInt()).setColorProvider(DividerColor()).build()
            )
            recommendAdapter = ClassifyProductAdapter()
            adapter = recommendAdapter
        }
        // Opening a recommendation also sets nextReload, so the cart reloads on return.
        recommendAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                nextReload = true
                Navigator.openGoodsDetail(view.context, recommendAdapter.data[position]!!.id)
            }
        })
        // Each recommendation is copied field by field, including its thumb images, into the bean
        // type that ClassifyProductAdapter shows.
        list.forEach {
            recommendAdapter.addData(GoodsListBean.DataBean().apply {
                name = it.name
                vice_title = it.vice_title
                price = it.price
                original_price = it.original_price
                id = it.id
                var thumbBean = GoodsListBean.DataBean.ThumbBean().apply {
                    smallWebp = it.thumb.smallWebp
                    smallOrg = it.thumb.smallOrg
                    webp = it.thumb.webp
                    org = it.thumb.org
                }
                thumb = thumbBean

            })
        }
    }

    class DividerColor : BaseItemDecoration.ColorProvider {
        /**
         * Returns the same colour for every position.
         */
        override fun getColor(position: Int, parent: RecyclerView): Int {
            return Color.parseColor("#F2F2F2")
        }

    }

    /**
     * Rebuilds the label, total and discount hint from the current selection after a view model
     * result. Unlike the select paths, it never prefixes the total with "0", and it leaves the
     * all-check icon as it is.
     */
    private fun priceChange() {
        var totalPrice = 0.0
        var selectNum = 0

        for (goodsBean in adapter.data) {
            if (goodsBean.isSelect) {
                selectNum++
                totalPrice = add(totalPrice, goodsBean.price.toDouble() * goodsBean.amount.toInt())
            }
        }
        findViewById<SuperButton>(R.id.tvPay).text = "去结算${if (selectNum == 0) "" else "（$selectNum）"}"
        if (totalPrice != 0.0) {
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥${df.format(totalPrice)}"
        } else {
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥0"
        }
        if (totalPrice > limit && limit > 0) {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvDisCount).visibility = View.GONE
        }
    }

    override fun observe() {
        super.observe()
        // On this event the activity sets RESULT_OK, empties the list at once, reloads with
        // cartList(false) and clears the summary, so no stale selection stays on screen.
        LiveEventBus.get("EVENT_CANCEL_ORDER", String::class.java).observe(this, Observer<String> {
            setResult(Activity.RESULT_OK)
            adapter.setList(mutableListOf())
            mViewModel.cartList(false)
            isAllSelect = false
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_un_check)
            findViewById<SuperButton>(R.id.tvPay).text = "去结算"
            findViewById<TextView>(R.id.tvTotalPrice).text = "￥0"
            findViewById<TextView>(R.id.tvDisCount).visibility = View.GONE
        })
        mViewModel.data.observe(this) {
            // A new cart list replaces the rows; the totals are not recomputed here, and the
            // resume and cancel paths clear them before a reload.
            adapter.setList(it.goods)
            if (it.activity != null) {
                if (it.activity.money_limit != null) {
                    // Changes only when the response has money_limit; otherwise the earlier
                    // threshold stays in force.
                    limit = it.activity.money_limit.toDouble()
                }
                findViewById<TextView>(R.id.tvDisCount).text = it.activity.desc
            }
            // The footer check makes the recommendation grid build only once. Later reloads
            // replace the goods but keep the first recommendations.
            if (!adapter.hasFooterLayout()) {
                list.clear()
                list.addAll(it.recommend)
                loadRecommendView()
            }
        }
        mViewModel.removeData.observe(this) {
            val list = adapter.data
            // The emitted value is a row position; it removes from the adapter's backing list and
            // then notifies, so the animation matches the data.
            list.removeAt(it)
            adapter.notifyItemRemoved(it)

            // Emptying the cart also resets the select-all state, so the next tap on the toggle
            // starts from clear.
            if (adapter.data.size == 0) {
                isAllSelect = false
                findViewById<ImageView>(R.id.ivAllCheck).setImageResource(R.drawable.ic_un_check)
            }
            priceChange()
        }
        mViewModel.changeData.observe(this) {
            val list = adapter.data
            // Stores the confirmed count as text on the row, then redraws only that row before the
            // totals are recomputed.
            list[it.position].amount = it.num.toString()
            adapter.setData(it.position, list[it.position])
            priceChange()
        }
        mViewModel.kf.observe(this) {
            // Shows the view model's kf value in a WeChatManDialog popup.
            XPopup.Builder(getContext()).asCustom(WeChatManDialog(getActivity(), it))
                .show()
        }
    }

}
