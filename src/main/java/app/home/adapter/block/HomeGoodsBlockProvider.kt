/*
 * Binds one home-feed row from the fourth entry of the item's goods_blocks: a background image
 * plus up to five product tiles. The image click routes through Navigator.dispatchRoute using the
 * block's target fields. Each tile click opens a goods promotion by its goods_id. Tiles are bound
 * in list order, and only as far as children has entries.
 */
package app.home.adapter.block

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.common.Navigator
import app.view.loadUrl
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeMultiBean
import kotlinx.android.synthetic.main.item_home_adapter_type4.view.*

class HomeGoodsBlockProvider: BaseItemProvider<HomeMultiBean>() {
    // This type number is how the multi-type adapter matches rows to this provider, so it must
    // stay unique among its providers.
    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.item_home_adapter_type4

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {
        // The index is fixed at 3, so goods_blocks needs at least four entries or this throws
        // IndexOutOfBoundsException.
        val bean = item.goods_blocks[3]

        val ivBg = helper.getView<ImageView>(R.id.ivBg)
        ivBg.loadUrl(bean.image.webp, thumbnail = 0.2F)
        ivBg.clickWithThrottle {
            Navigator.dispatchRoute(context, bean.target_type, bean.target_url, bean.params)
        }

        // run makes itemView the receiver, so the synthetic view ids resolve inside this row's
        // layout.
        helper.itemView.run {

            // Each size check guards its index: with three children, only slots 1, 2 and 5 are
            // bound.
            if (bean.children.size > 0) {
                ivGoods1.loadUrl(bean.children[0].thumb.smallWebp)
                tvName1.text = bean.children[0].name
                "￥${bean.children[0].price.toFloat().toInt()}".also { tvPrice1.text = it }
                layerGoods1.clickWithThrottle {
                    Navigator.openGoodsPromotion(context, bean.children[0].goods_id)
                }
            }
            if (bean.children.size > 1) {
                ivGoods2.loadUrl(bean.children[1].thumb.smallWebp)
                tvName2.text = bean.children[1].name
                "￥${bean.children[1].price.toFloat().toInt()}".also { tvPrice2.text = it }
                layerGoods2.clickWithThrottle {
                    Navigator.openGoodsPromotion(context, bean.children[1].goods_id)
                }
            }
            // children[2] fills slot 5 and children[4] fills slot 3
            if (bean.children.size > 2) {
                ivGoods5.loadUrl(bean.children[2].thumb.smallWebp)
                tvName5.text = bean.children[2].name
                "￥${bean.children[2].price.toFloat().toInt()}".also { tvPrice5.text = it }
                layerGoods5.clickWithThrottle {
                    Navigator.openGoodsPromotion(context, bean.children[2].goods_id)
                }
            }
            // children[3] keeps the middle slot, 4, so only the outer pair is swapped.
            if (bean.children.size > 3) {
                ivGoods4.loadUrl(bean.children[3].thumb.smallWebp)
                tvName4.text = bean.children[3].name
                "￥${bean.children[3].price.toFloat().toInt()}".also { tvPrice4.text = it }
                layerGoods4.clickWithThrottle {
                    Navigator.openGoodsPromotion(context, bean.children[3].goods_id)
                }
            }
            if (bean.children.size > 4) {
                ivGoods3.loadUrl(bean.children[4].thumb.smallWebp)
                tvName3.text = bean.children[4].name
                "￥${bean.children[4].price.toFloat().toInt()}".also { tvPrice3.text = it }
                layerGoods3.clickWithThrottle {
                    Navigator.openGoodsPromotion(context, bean.children[4].goods_id)
                }
            }
        }
    }
}
