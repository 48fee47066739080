/*
 * Binds discovery feed items to grid tiles. Each tile's image height follows the thumbnail's
 * aspect ratio at a fixed tile width. After sizing the image, the adapter loads the thumbnail, the
 * buyer's avatar, the item name and the buyer's nickname, and it supports load-more paging.
 */
package com.fenmevex.jzh.mgm.ui.fragment.find

import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.FindBean

import app.base.util.ScreenUtils
import app.view.dpToPx
import app.view.loadHead
import app.view.loadUrl
import com.chad.library.adapter.base.module.LoadMoreModule

class FindAdapter : BaseQuickAdapter<FindBean.DataBean, BaseViewHolder>(R.layout.item_find) , LoadMoreModule {

    /**
     * Item width is the screen width less 40dp, halved. It is computed once when the adapter
     * is created.
     */
    var width = (ScreenUtils.getScreenWidth(App.getContext()) - dpToPx(40f).toInt()) / 2
    override fun convert(helper: BaseViewHolder, item: FindBean.DataBean) {

        helper.getView<FrameLayout>(R.id.flVideo)
        val image = helper.getView<ImageView>(R.id.image)
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)

        // For example, on a 1080px screen at 3x density the width is (1080 − 120) / 2 = 480, and
        // an 800×1200 thumbnail gives ratio ≈ 0.667 and height 720. A zero thumbnail height makes
        // ratio infinite and the height 0.
        val ratio = item.thumb.width.toDouble() / item.thumb.height.toDouble()
        val height = width.toDouble() / ratio

        // Only the height is changed, and assigning the params back makes the view lay itself out
        // with the new size.
        val imgParams = image.layoutParams
        imgParams.height = height.toInt()
        image.layoutParams = imgParams

        loadUrl(image,item.thumb.webp)
        ivAvatar.loadHead(item.buy_info.avatar.smallWebp)
        helper.setText(R.id.tvContent,item.name)
            .setText(R.id.tv_user_name,  item.buy_info.nickname)

    }
}
