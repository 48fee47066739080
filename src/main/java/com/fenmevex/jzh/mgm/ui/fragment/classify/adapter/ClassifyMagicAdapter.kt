/*
 * Binds each product or banner row from a paged goods list into item_product_magic, choosing sizes
 * and visibility from the span field and the row's is_banner flag. Only row 0 of the adapter built
 * with index 0, in two-column mode, can show a muted, looping video taken from the first data
 * element; every other row hides the player and shows a Glide-loaded thumbnail. The player field
 * is shared across binds and is overwritten on each convert, so it ends up holding the last bound
 * row's player, or null. Call setSp before rebinding so convert picks up new sizes; playVideo
 * rebinds row 0 to start playback again.
 */
package com.fenmevex.jzh.mgm.ui.fragment.classify.adapter

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.dpToPx
import app.view.getColor
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.shuyu.gsyvideoplayer.GSYVideoManager

class ClassifyMagicAdapter(val index: Int) : BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder>(R.layout.item_product_magic), LoadMoreModule {

    val TAG = "ClassifyMagicAdapter"
    /**
     * With 2, thumbnails are 150dp, the original price is hidden and banners are 295dp tall; with
     * 1, thumbnails are 350dp and banners are 480dp tall.
     */
    var span = 2
    var player: CustomVideoNoUiPlayer? = null

    override fun convert(holder: BaseViewHolder, item: GoodsListBean.DataBean) {
        //动态设置边距
        val layoutMagic = holder.getView<LinearLayout>(R.id.llMagic)
        layoutMagic.setBackgroundColor(getColor(context, R.color.white))
        val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
        val layoutBottom = holder.getView<LinearLayout>(R.id.llBottom)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvDesc = holder.getView<TextView>(R.id.tvDesc)
        player = holder.getView(R.id.video_player)

        // Every row whose layout has a player view is set up with the first element's video, not
        // its own item, but only the first branch below starts playback.
        if(data[0].video != null && player != null){
            player?.setUpLazy(data[0].video.mp4_uri, true, null, null, "")
            player?.backButton?.visibility = View.GONE
            player?.setNeedShowWifiTip(false)

            // The adapter position and TAG are passed to the player so GSYVideoManager can link
            // playback to this row and adapter.
            player?.setPlayPosition(holder.layoutPosition)
            player?.setPlayTag(TAG)
            //自动旋转横屏
            player?.isAutoFullWithSize = true
            //音频焦点冲突时是否释放
            player?.setReleaseWhenLossAudio(false)
            player?.isShowFullAnimation = false
            //循环播放
            player?.isLooping = true
            //增加封面
            player?.loadCoverImage(data[0].video.cover_uri, R.color.black)

            player?.setVideoAllCallBack(ClassifyVideoCallback())
            player?.completeSetup()
        }

        tvDesc.text = item.vice_title

        // If the first element has a video but this row's player view is null, this branch is
        // skipped and the row falls through to the final else with the default padding.
        if(holder.layoutPosition == 0 && index == 0 && span == 2 && data[0].video != null && player != null){
            player?.visibility = View.VISIBLE
            ivThumb.visibility = View.GONE
            GSYVideoManager.instance().setNeedMute(true)
            player?.startPlayLogic()
            layoutBottom.setPadding(dpToPx(15f).toInt(),layoutBottom.paddingTop,
                layoutBottom.paddingRight,layoutBottom.paddingBottom)

            tvTitle.setPadding(dpToPx(16f).toInt(),tvTitle.paddingTop,
                tvTitle.paddingRight,tvTitle.paddingBottom)

            tvDesc.setPadding(dpToPx(15f).toInt(),tvDesc.paddingTop,
                tvDesc.paddingRight,tvDesc.paddingBottom)
        }else if(holder.layoutPosition == 0 && index == 0 && span == 2 && data[0].video == null){
            player?.visibility = View.GONE
            ivThumb.visibility = View.VISIBLE
            player = null
            layoutBottom.setPadding(dpToPx(15f).toInt(),layoutBottom.paddingTop,
                layoutBottom.paddingRight,layoutBottom.paddingBottom)

            tvTitle.setPadding(dpToPx(16f).toInt(),tvTitle.paddingTop,
                tvTitle.paddingRight,tvTitle.paddingBottom)

            tvDesc.setPadding(dpToPx(15f).toInt(),tvDesc.paddingTop,
                tvDesc.paddingRight,tvDesc.paddingBottom)
        }else{
            player?.visibility = View.GONE
            ivThumb.visibility = View.VISIBLE
            player = null
            layoutBottom.setPadding(0,layoutBottom.paddingTop,
                layoutBottom.paddingRight,layoutBottom.paddingBottom)

            tvTitle.setPadding(dpToPx(1f).toInt(),tvTitle.paddingTop,
                tvTitle.paddingRight,tvTitle.paddingBottom)

            tvDesc.setPadding(0,tvDesc.paddingTop,
                tvDesc.paddingRight,tvDesc.paddingBottom)
        }

        // Only "0" marks a regular product; any other value, null included, takes the banner
        // branch.
        if(item.is_banner == "0"){
            holder.setGone(R.id.tvOriginalPrice,false)
                .setGone(R.id.tvPrice,false)
                .setGone(R.id.tvDesc,false)
                .setGone(R.id.tvTitle,false)
                .setGone(R.id.llBottom,false)

            holder.setText(R.id.tvTitle,item.name)
                .setText(R.id.tvPrice,"￥" + item.price)

            //原价
            val tvOriginalPrice = holder.getView<TextView>(R.id.tvOriginalPrice)
            // The strike-through is added to the paint's other flags (anti-aliasing among them).
            tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            if(span == 2){
                tvOriginalPrice.visibility = View.GONE
            }else{
                tvOriginalPrice.visibility = View.VISIBLE
            }

            // toFloat throws on text that isn't a number, and the catch then blanks the label. For
            // a price of "20" and a non-positive original price, the label gets 20 × 5 = 100.0
            // appended.
            try {
                if(item.original_price.toFloat() > 0F){
                    tvOriginalPrice.text = "￥" + item.original_price
                }else{
                    tvOriginalPrice.text = "天然钻石：" +( item.price.toFloat() * 5)
                }
            }catch (ex : Exception){
                tvOriginalPrice.text = ""
            }

            val layoutParams = ivThumb.layoutParams
            if(span == 2){
                layoutParams.width = dpToPx(150F).toInt()
                layoutParams.height = dpToPx(150F).toInt()
                layoutMagic.gravity = Gravity.START
                ivThumb.loadUrl(item.thumb.webp)
            }else{
                layoutParams.width = dpToPx(350F).toInt()
                layoutParams.height = dpToPx(350F).toInt()
                layoutMagic.gravity = Gravity.CENTER_HORIZONTAL
                // An animation URL, when present, is loaded in place of the small thumbnail.
                val url = if(item.animation.isNullOrEmpty()){
                    item.thumb.smallWebp
                }else{
                    item.animation
                }

                ivThumb.loadUrl(url, thumbnail = 0.3F)
            }
            ivThumb.scaleType = ImageView.ScaleType.FIT_CENTER
            ivThumb.layoutParams = layoutParams

            //第1个特殊处理

            val firstItem = holder.layoutPosition == 0 && index == 0
            // The first row of the index-0 adapter gets no side padding; every other product row
            // gets 15dp on both sides.
            layoutMagic.setPadding((if(firstItem) 0 else dpToPx(15F).toInt()),0, (if(firstItem) 0 else dpToPx(15F).toInt()),0)
            val vlp = ivThumb.layoutParams as ViewGroup.MarginLayoutParams
            vlp.topMargin = dpToPx(39F).toInt()

        }else{
            // Banners drop all padding so the image spans the full row width.
            layoutMagic.setPadding(0,0,0,0)
            val layoutParams = ivThumb.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = dpToPx(
                if(span == 1) 480F else 295F
            ).toInt()
            ivThumb.loadUrl(item.image.smallWebp)
            ivThumb.scaleType = ImageView.ScaleType.CENTER_CROP
            // Passing true hides the text views and the bottom bar, so only the image shows.
            holder.setGone(R.id.tvOriginalPrice,true)
                .setGone(R.id.tvPrice,true)
                .setGone(R.id.tvDesc,true)
                .setGone(R.id.tvTitle,true)
                .setGone(R.id.llBottom,true)
            val vlp = ivThumb.layoutParams as ViewGroup.MarginLayoutParams
            vlp.topMargin = 0
        }
    }

    fun setSp(sp: Int){
        this.span = sp
    }

    fun playVideo(){
        // Rebinding row 0 runs convert again, which calls startPlayLogic when the first-row video
        // conditions still hold.
        notifyItemChanged(0)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the Glide request on the recycled ImageView stops a late load from appearing in
        // the row it is reused for. Any exception from Glide is swallowed, so recycling goes on.
        holder.getViewOrNull<ImageView>(R.id.ivThumb)?.let {
            try {
                Glide.with(context)
                    .clear(it)
            }catch (ex : Exception){}
        }
    }
}
