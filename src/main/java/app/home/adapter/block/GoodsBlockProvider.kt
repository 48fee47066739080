/*
 * Binds one home-feed row of view type 4 by reading the third goods block of the row's data and
 * showing its banner image plus up to two goods entries. The banner opens the block's route
 * through Navigator, and each goods slot opens a promotion page for its goods id, both through
 * throttled click handlers.
 */
package app.home.adapter.block

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import app.common.Navigator
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeBean
import com.fenmevex.jzh.bean.HomeMultiBean

class GoodsBlockProvider : BaseItemProvider<HomeMultiBean>() {

    /**
     * The adapter picks this provider only for items whose view type equals this value.
     */
    override val itemViewType: Int = 4

    override val layoutId: Int = R.layout.item_home_adapter_type3


    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {
        // The index is fixed, so goods_blocks needs at least three entries or this throws
        // IndexOutOfBoundsException.
        val bean = item.goods_blocks[2]
        val imageView = helper.getView<ImageView>(R.id.imageView)
        loadUrl(imageView, bean.image.webp, thumbnail = 0.2f)
        imageView.clickWithThrottle(block = {
            Navigator.dispatchRoute(context, bean.target_type, bean.target_url, bean.params)
        })
        val itemView = helper.itemView
        // The second child fills the views ending in 1 and the first child fills those ending in
        // 2. With one child only the slot ending in 2 is set, and with none both slots stay as
        // they are.
        if (bean.children.size > 1) {
            val ivGoods = itemView.findViewById<ImageView>(R.id.ivGoods1)
            loadUrl(ivGoods, bean.children[1].thumb.smallWebp)

            val tvName = itemView.findViewById<TextView>(R.id.tvName1)
            tvName.text = bean.children[1].name

            val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice1)
            // Converting to Float then Int truncates toward zero, so a price of 12.9 shows as ￥12.
            tvPrice.text = "￥${bean.children[1].price.toFloat().toInt()}"

            val layerRoot = itemView.findViewById<Layer>(R.id.layerGoods1)
            layerRoot.clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, bean.children[1].goods_id)
            }
        }
        if (bean.children.size > 0) {

            val ivGoods = itemView.findViewById<ImageView>(R.id.ivGoods2)
            loadUrl(ivGoods, bean.children[0].thumb.smallWebp)

            val tvName = itemView.findViewById<TextView>(R.id.tvName2)
            tvName.text = bean.children[0].name

            val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice2)
            tvPrice.text = "￥${bean.children[0].price.toFloat().toInt()}"

            val layerRoot = itemView.findViewById<Layer>(R.id.layerGoods2)
            layerRoot.clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, bean.children[0].goods_id)
            }
        }
    }


}
