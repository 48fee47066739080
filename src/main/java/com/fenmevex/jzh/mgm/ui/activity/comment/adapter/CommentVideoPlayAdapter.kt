/*
 * Binds each feed item to a row with an embedded video player, the buyer's avatar, name and deal
 * date, a favourite count, a thumbnail and a like icon. convert plays only the first gallery
 * entry. It marks the player with the row's layout position and the adapter's TAG, and turns off
 * the back button, audio-loss release and the full-screen animation. Pages are added through
 * LoadMoreModule.
 */
package com.fenmevex.jzh.mgm.ui.activity.comment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.util.clickWithThrottle
import app.view.loadHead
import app.view.loadPhoto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.FindBean
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import com.chad.library.adapter.base.module.LoadMoreModule
import app.date.DateUtils

/**
 * 用于init初始化视频的adapter
 *
 */
class CommentVideoPlayAdapter : BaseQuickAdapter<FindBean.DataBean, BaseViewHolder>(R.layout.item_comment_video_play),
    LoadMoreModule {
    val TAG = "CommentVideoPlayAdapter"
    override fun convert(holder: BaseViewHolder, item: FindBean.DataBean) {
        val itemView = holder.itemView
        val player = itemView.findViewById<CustomVideoNoUiPlayer>(R.id.player)
        // The item must have at least one gallery entry, because index 0 is read without a check;
        // any later entries are ignored.
        val galleryBean = item.gallery[0]
        player.setUpLazy(galleryBean.mp4_uri, true, null, null, "")
        player.getBackButton().visibility = View.GONE
        //设置全屏按键功能
        player.fullscreenButton.clickWithThrottle {
            // Full screen opens from the player's own context, so no outside Activity reference is
            // needed here.
            player.startWindowFullscreen(player.context, false, true)
        }
        // layoutPosition is read at bind time, so the position stored on the player is the row's
        // index when it was last bound.
        player.setPlayPosition(holder.layoutPosition)
        player.setPlayTag(TAG)
        player.setAutoFullWithSize(true)
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false)
        //全屏动画
        player.setShowFullAnimation(false)
        player.setBottomAlpha(0)


        val tvFavNum = itemView.findViewById<TextView>(R.id.tvFavNum)
        tvFavNum.text = item.fav_amount
        val ivHead = itemView.findViewById<ImageView>(R.id.ivHead)
        val buyInfo = item.buy_info
        val avatar = buyInfo.avatar
        ivHead.loadHead(avatar.smallWebp)
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val tvInfo = itemView.findViewById<TextView>(R.id.tvInfo)
        val ivPhoto = itemView.findViewById<ImageView>(R.id.ivPhoto)
        tvName.text = buyInfo.nickname
        val time = buyInfo.deal_time
        // deal_time must parse as a Long or toLong throws. The date uses the pattern yyyy-MM-dd,
        // and the item name follows it with no separator.
        tvInfo.text = (DateUtils.formatDate(time.toLong(), "yyyy-MM-dd") + item.name)
        val thumb = item.thumb
        ivPhoto.loadPhoto(thumb.webp)

        // Both branches set the icon, so a recycled row never keeps the like state of the item it
        // showed before.
        if (!item.isIs_fav) {
            val ivNav = itemView.findViewById<ImageView>(R.id.ivNav)
            ivNav.setImageResource(R.drawable.ic_small_white_zan)
        } else {
            val ivNav = itemView.findViewById<ImageView>(R.id.ivNav)
            ivNav.setImageResource(R.drawable.ic_find_has_zan)
        }
    }
}
