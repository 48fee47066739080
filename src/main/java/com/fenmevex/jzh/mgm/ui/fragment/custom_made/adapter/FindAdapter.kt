/*
 * Binds each FindBean.DataBean into an item_find row for a list that can load more pages. Each row
 * gets a header with avatar, name, formatted deal time, title and like count, then a gallery of up
 * to three thumbnails. The first image fills the row when it is the only one and is 230dp wide
 * otherwise, with the second and third images shown in flOther. A count label marks galleries
 * larger than three.
 */
package com.fenmevex.jzh.mgm.ui.fragment.custom_made.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.util.ScreenUtils
import app.view.dpToPx
import app.view.getColor
import app.view.loadHead
import app.view.loadResource
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.FindBean
import com.chad.library.adapter.base.module.LoadMoreModule
import app.date.DateUtils

class FindAdapter : BaseQuickAdapter<FindBean.DataBean, BaseViewHolder>(R.layout.item_find), LoadMoreModule {

    /**
     * Width for a lone first image: screen width less 28dp, computed once when the adapter is
     * created.
     */
    var fullWidth = ScreenUtils.getScreenWidth(App.getInstance()) - dpToPx(28F)

    override fun convert(helper: BaseViewHolder, item: FindBean.DataBean) {
        helper.getView<ImageView>(R.id.ivAvatar).loadHead(item.buy_info.avatar.smallWebp)
        // Liked items swap the thumb icon and tint the like count with the accent color; deal_time
        // is converted to Long before formatting.
        helper.setText(R.id.tvName, item.buy_info.nickname)
                .setText(R.id.tvTime, DateUtils.formatDate(item.buy_info.deal_time.toLong(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tvTitle, item.name)
                .setText(R.id.tvLove, item.good_amount)
                .setImageResource(R.id.ivZan, if (item.isIs_good) R.drawable.ic_find_has_zan else R.drawable.ic_find_zan)
                .setTextColor(R.id.tvLove, getColor(context, if (item.isIs_good) R.color.colorAccent else R.color.black6))

        val iv1 = helper.getView<ImageView>(R.id.iv1)
        val iv2 = helper.getView<ImageView>(R.id.iv2)
        val iv3 = helper.getView<ImageView>(R.id.iv3)
        val tvMore = helper.getView<TextView>(R.id.tvMore)
        val params1 = iv1.layoutParams as FrameLayout.LayoutParams
        val flOther = helper.getView<FrameLayout>(R.id.flOther)
        if (item.gallery.size > 1) {
            params1.width = dpToPx(230F).toInt()
            flOther.visibility = View.VISIBLE
            when (item.gallery.size) {
                2 -> {
                    iv2.loadUrl(item.gallery[1].smallWebp)
                    // Resource 0 clears the third slot so a recycled row does not keep an earlier
                    // item's image.
                    iv3.loadResource(0)
                }
                else -> {
                    iv2.loadUrl(item.gallery[1].smallWebp)
                    iv3.loadUrl(item.gallery[2].smallWebp)
                }
            }
        } else {
            params1.width = fullWidth.toInt()
            flOther.visibility = View.GONE
            iv2.loadResource(0)
            iv3.loadResource(0)
        }
        iv1.layoutParams = params1
        // gallery needs at least one entry, since index 0 is read here; videos show their cover
        // image and the ivVideo badge.
        if (item.gallery[0].isIs_video){
            iv1.loadUrl(item.gallery[0].cover_uri)
        }else {
            iv1.loadUrl(item.gallery[0].smallWebp)
        }
        helper.setVisible(R.id.ivVideo,item.gallery[0].isIs_video)
        if (item.gallery.size > 3) {
            tvMore.visibility = View.VISIBLE
            // Example: six images show three, and the label reads "3+" for the rest.
            tvMore.text = "${item.gallery.size - 3}+ \n查看全部"
        } else {
            tvMore.visibility = View.GONE
            tvMore.text = ""
        }
    }
}
