/*
 * Binds a home-feed row of view type 2 from the first entry of goods_blocks: a clickable banner
 * plus up to two goods cards, each filled from one child of that block. Banner taps go through
 * Navigator.dispatchRoute with the block's target fields, and card taps open the goods promotion
 * screen for that child's goods_id.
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

class HomeBlockType1Provider:BaseItemProvider<HomeMultiBean>(){

    /**
     * The multi-type adapter hands an item to this provider when the item reports type 2, so this
     * value must differ from every other provider's type.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_home_adapter_type1

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {

        // Needs goods_blocks to hold at least one entry, or indexing throws
        // IndexOutOfBoundsException.
        val goodsBlocksBean = item.goods_blocks[0]
        val ivBanner = helper.getView<ImageView>(R.id.iv_item_image)
        ivBanner.loadUrl(goodsBlocksBean.image.webp)
        ivBanner.clickWithThrottle {
            Navigator.dispatchRoute(context,goodsBlocksBean.target_type,goodsBlocksBean.target_url,goodsBlocksBean.params)
        }

        val itemView = helper.itemView

        // Child 0 fills the views suffixed 2, and child 1 fills those suffixed 1, so on-screen
        // order follows the layout's placement of those ids.
        if (goodsBlocksBean.children.size > 0) {
            itemView.findViewById<ImageView>(R.id.ivGoods2).loadUrl(goodsBlocksBean.children[0].thumb.webp)
            itemView.findViewById<TextView>(R.id.tvName2).text = goodsBlocksBean.children[0].name
            // toInt drops the fraction, so a price of 19.9 is shown as ￥19.
            itemView.findViewById<TextView>(R.id.tvPrice2).text = "￥${goodsBlocksBean.children[0].price.toInt()}"

            itemView.findViewById<Layer>(R.id.layerGoods2).clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, goodsBlocksBean.children[0].goods_id)
            }
        }

        // With fewer than two children, this second card is not bound.
        if(goodsBlocksBean.children.size > 1){
            itemView.findViewById<ImageView>(R.id.ivGoods1).loadUrl(goodsBlocksBean.children[1].thumb.webp)
            itemView.findViewById<TextView>(R.id.tvName1).text = goodsBlocksBean.children[1].name
            itemView.findViewById<TextView>(R.id.tvPrice1).text = "￥${goodsBlocksBean.children[1].price.toInt()}"

            itemView.findViewById<Layer>(R.id.layerGoods1).clickWithThrottle {
                Navigator.openGoodsPromotion(itemView.context, goodsBlocksBean.children[1].goods_id)
            }
        }
    }

}
