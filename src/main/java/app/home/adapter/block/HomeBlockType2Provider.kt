/*
 * Binds a home-feed row of view type 3 from the second entry of goods_blocks, with the same
 * banner-plus-two-cards shape as the type 2 row. It differs in three ways: the banner image load
 * passes a thumbnail argument, the cards load smallWebp thumbnails, and child 0 fills the views
 * suffixed 1.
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
import com.fenmevex.jzh.bean.HomeMultiBean

class HomeBlockType2Provider:BaseItemProvider<HomeMultiBean>(){

    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.item_home_adapter_type2

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {
        // Items of this type need at least two goods_blocks entries, or this line throws
        // IndexOutOfBoundsException.
        val goodsBlocksBean = item.goods_blocks[1]
        val ivBanner = helper.getView<ImageView>(R.id.iv_item_image)
        // The thumbnail = 0.2f argument is passed only here; the type 2 banner loads without it.
        ivBanner.loadUrl(goodsBlocksBean.image.webp, thumbnail = 0.2f)
        ivBanner.clickWithThrottle {
            Navigator.dispatchRoute(context,goodsBlocksBean.target_type,goodsBlocksBean.target_url,goodsBlocksBean.params)
        }
        val itemView = helper.itemView

        val iv1 = itemView.findViewById<ImageView>(R.id.ivGoods1)
        val iv2 = itemView.findViewById<ImageView>(R.id.ivGoods2)
        // Child 0 maps to the views suffixed 1, the reverse of the type 2 row's mapping.
        if (goodsBlocksBean.children.size > 0) {
            iv1.loadUrl(goodsBlocksBean.children[0].thumb.smallWebp)
            itemView.findViewById<TextView>(R.id.tvName1).text = goodsBlocksBean.children[0].name
            // The price is shown as a whole number; for example, 19.9 becomes ￥19.
            itemView.findViewById<TextView>(R.id.tvPrice1).text = "￥${goodsBlocksBean.children[0].price.toInt()}"

            itemView.findViewById<Layer>(R.id.layerGoods1).clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, goodsBlocksBean.children[0].goods_id)
            }
        }

        // The second card is bound only when a second child exists.
        if(goodsBlocksBean.children.size > 1){
            iv2.loadUrl(goodsBlocksBean.children[1].thumb.smallWebp)
            itemView.findViewById<TextView>(R.id.tvName2).text = goodsBlocksBean.children[1].name
            itemView.findViewById<TextView>(R.id.tvPrice2).text = "￥${goodsBlocksBean.children[1].price.toInt()}"

            itemView.findViewById<Layer>(R.id.layerGoods2).clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, goodsBlocksBean.children[1].goods_id)
            }
        }
    }
}
