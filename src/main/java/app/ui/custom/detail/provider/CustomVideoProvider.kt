/*
 * Binds video rows, view type 1, of a multi-type adapter to a CustomVideoNoUiPlayer, configuring
 * lazy playback, fullscreen, cover and bottom alpha again each time a row is bound.
 */
package app.ui.custom.detail.provider

import android.view.View
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CustomPageDataBean
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer

class CustomVideoProvider : BaseItemProvider<CustomPageDataBean>() {

    companion object {
        /**
         * Set as the play tag on every bound player, together with the row position.
         */
        const val TAG = "CustomVideoProvider"
    }

    override val layoutId: Int
        get() = R.layout.item_custom_page_video
    override val itemViewType: Int
        get() = 1

    override fun convert(holder: BaseViewHolder, item: CustomPageDataBean) {
        val gsy = holder.itemView.findViewById<CustomVideoNoUiPlayer>(R.id.player)
        gsy.setUpLazy(item.gallery.mp4_uri, true, null, null, "")
        gsy.backButton.visibility = View.GONE
        gsy.fullscreenButton.clickWithThrottle {
            gsy.startWindowFullscreen(gsy.context, false, true)
        }
        // layoutPosition is read at bind time, so a recycled holder gets the position of the item
        // it now shows.
        gsy.setPlayPosition(holder.layoutPosition)
        gsy.setPlayTag(TAG)
        gsy.isAutoFullWithSize = true
        gsy.isReleaseWhenLossAudio = false
        gsy.isShowFullAnimation = false
        // The same cover URI that image rows fall back to is shown before playback.
        gsy.loadCover(item.gallery.cover_uri, 0)
        gsy.setBottomAlpha(0)
    }
}
