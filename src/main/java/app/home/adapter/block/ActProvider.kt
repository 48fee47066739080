/*
 * Renders the home-feed block of view type 1 and lets callers pause or resume its animated WebP.
 * When a holder is created, goodsImage and holder are pointed at that holder's views, and the
 * second background is loaded and wired from the adapter's item at index 1. Convert then loads the
 * main image into goodsImage and binds the first background to a throttled route. startWebp and
 * stopWebp act only on whatever goodsImage holds at the moment they are called.
 */
package app.home.adapter.block

import android.view.ViewGroup
import android.widget.ImageView
import app.common.Navigator
import app.ui.util.click
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeMultiBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class ActProvider : BaseItemProvider<HomeMultiBean>() {

    var goodsImage: ImageView? = null
    var holder: BaseViewHolder? = null

    /**
     * Does nothing until a holder has been created, or while the image's drawable is not a
     * WebpDrawable.
     */
    fun startWebp() {
        goodsImage?.let {
            if (it.drawable != null && it.drawable is WebpDrawable) {
                (it.drawable as WebpDrawable).start()
            }
        }
    }

    fun stopWebp() {
        goodsImage?.let {
            if (it.drawable != null && it.drawable is WebpDrawable) {
                (it.drawable as WebpDrawable).stop()
            }
        }
    }

    /**
     * Keeps the most recently created holder in holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            holder = this
        }
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(holder, viewType)
        // Overwritten on every holder creation, so it names the view of the newest holder; convert
        // loads into this view rather than into the helper it is given.
        goodsImage = holder.getView(R.id.ivGoods)
        val itemView = holder.itemView
        // Reads the item at index 1 of the adapter, not this holder's own item.
        val item = getAdapter()!!.getItem(1)
        itemView.findViewById<ImageView>(R.id.ivBg2)?.let {
            it.loadUrl(item.looseDiamond.image2.smallWebp)
        }

        itemView.findViewById<ImageView>(R.id.ivBg2).click {
            Navigator.dispatchRoute(itemView.context, item.looseDiamond.target_type, item.looseDiamond.target_url,item.looseDiamond.parm.category_id)
        }

    }

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {

        goodsImage?.apply {
            loadUrl(item.looseDiamond.image.org)
        }

        helper.getView<ImageView>(R.id.ivBg).apply {
            loadUrl(item.custom_bg.image.webp)
            clickWithThrottle { Navigator.dispatchRoute(context, item.custom_bg.target_type, item.custom_bg.target_url) }
        }


    }


    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_home_adapter_act

}
