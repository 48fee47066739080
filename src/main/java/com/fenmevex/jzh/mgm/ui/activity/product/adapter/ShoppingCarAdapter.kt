/*
 * Binds each shopping-cart row from a ShopCarBean.GoodsBean and routes every tap on it to myClick
 * with the row's id and position. The adapter never changes the item or the list itself. The
 * listener must update the data and refresh the rows, for example so that the check mark or amount
 * changes.
 */
package com.fenmevex.jzh.mgm.ui.activity.product.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.util.click
import app.ui.util.clickWithScale
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.ShopCarBean

class ShoppingCarAdapter : BaseQuickAdapter<ShopCarBean.GoodsBean,
        BaseViewHolder>(R.layout.item_shopping_car) {

    /**
     * Read when each tap happens, not at bind time, so it can be set after rows are shown; while
     * null, taps do nothing.
     */
    var myClick: MyClick? = null

    interface MyClick{
        fun onDelete(id: String, position: Int)
        fun onCheck(id: String, position: Int)
        fun onRemove(id: String, position: Int)
        fun onAdd(id: String, position: Int)
        fun onAmountClick(id: String, position: Int)
        fun onProductClick(goodsId: String, position: Int)
    }

    override fun convert(holder: BaseViewHolder, item: ShopCarBean.GoodsBean) {
        val swipeLayout = holder.getView<SwipeMenuLayout>(R.id.swipeLayout)
        val tvDelete = holder.getView<TextView>(R.id.tvDelete)
        val layerProduct = holder.getView<ConstraintLayout>(R.id.layerProduct)
        val ivAdd = holder.getView<ImageView>(R.id.ivAdd)
        val ivRemove = holder.getView<ImageView>(R.id.ivRemove)
        val tvAmount = holder.getView<TextView>(R.id.tvAmount)
        val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
        val ivCheck = holder.getView<ImageView>(R.id.ivCheck)


        // Only status "2" gets a transparent background; any other status, null included, shows
        // grey7.
        if (item.status=="2"){
            layerProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        } else {
            layerProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.grey7))
        }


        // Closes the open swipe menu before reporting the delete, so the row is not left swiped
        // open.
        tvDelete.setOnClickListener {
            swipeLayout.quickClose()
            // layoutPosition is read at tap time, so it matches the row's current place even if
            // rows moved after binding.
            myClick?.onDelete(item.id,holder.layoutPosition)
        }
        loadUrl(holder.getView<ImageView>(R.id.ivThumb), item.thumb.smallWebp)
        // A non-null material_text adds a second desc line, e.g. "18K" and "12" give "\n18K
        // 手寸#12", and a finger_size of "0" leaves "\n18K ".
        holder.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvDesc, item.desc+(item.material_text?.let{
            "\n$it " + if (item.finger_size=="0") "" else "手寸#"+item.finger_size
        }?:""))
            .setText(R.id.tvPrice, "￥" + item.price)
            .setText(R.id.tvAmount, item.amount.toString())

        holder.setImageResource(
            R.id.ivCheck, if (item.isSelect) R.drawable.ic_has_check else
            R.drawable.ic_un_check)
        //勾选
        ivCheck.clickWithThrottle(300) {
            myClick?.onCheck(item.id,holder.layoutPosition)
        }
        //加
        ivAdd.click{
            myClick?.onAdd(item.id,holder.layoutPosition)
        }
        //减
        ivRemove.click{
            myClick?.onRemove(item.id,holder.layoutPosition)
        }
        //删除
        ivDelete.click{
            myClick?.onDelete(item.id,holder.layoutPosition)
        }
        //数量
        tvAmount.click{
            myClick?.onAmountClick(item.id,holder.layoutPosition)
        }
        //点击商品
        layerProduct.clickWithScale{
            val goodsId = item.goods_id
            // Passes goods_id rather than the cart row id that the other callbacks receive.
            myClick?.onProductClick(goodsId,holder.layoutPosition)
        }
    }


}
