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
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeActAdapter
import g.f.a.c.a.w.a

class ActProvider : a<HomeMultiBean>() {

    var goodsImage: ImageView? = null
    private var actAdapter: HomeActAdapter? = null
    var holder: BaseViewHolder? = null

    /**
     * No-op unless goodsImage is set and its current drawable is a WebpDrawable.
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
     * Keeps the most recently created holder in holder; the !! throws if super.p returns null.
     */
    override fun p(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.p(parent, viewType).apply {
            holder = this
        }!!
    }

    override fun t(holder: BaseViewHolder, viewType: Int) {
        super.t(holder, viewType)
        // Only the latest holder's ivGoods is kept, so startWebp and stopWebp act on that view
        // alone.
        goodsImage = holder.getView(R.id.ivGoods)
        val itemView = holder.itemView
        // Reads the item at index 1 of e(), not this holder's own item; the !! throws when e() is
        // null.
        val item = e()!!.getItem(1) as HomeMultiBean
        itemView.findViewById<ImageView>(R.id.ivBg2)?.let {
            it.loadUrl(item.looseDiamond.image2.smallWebp)
        }

        itemView.findViewById<ImageView>(R.id.ivBg2).click {
            Navigator.dispatchRoute(itemView.context, item.looseDiamond.target_type, item.looseDiamond.target_url,item.looseDiamond.parm.category_id)
        }

    }

    override fun c(helper: BaseViewHolder, item: HomeMultiBean) {

        // Skipped while goodsImage is still null.
        goodsImage?.apply {
            loadUrl(item.looseDiamond.image.org)
        }

        helper.getView<ImageView>(R.id.ivBg).apply {
            loadUrl(item.custom_bg.image.webp)
            clickWithThrottle { Navigator.dispatchRoute(i(), item.custom_bg.target_type, item.custom_bg.target_url) }
        }


    }


    override fun j(): Int {
        return 1
    }

    override fun k(): Int {
        return R.layout.item_home_adapter_act
    }

}
