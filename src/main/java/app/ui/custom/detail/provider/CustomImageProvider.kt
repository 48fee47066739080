/*
 * Binds image rows, view type 0, of a multi-type adapter to a PhotoView, so page images can be
 * zoomed.
 */
package app.ui.custom.detail.provider

import app.view.loadUrl
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CustomPageDataBean
import uk.co.senab.photoview.PhotoView

class CustomImageProvider : BaseItemProvider<CustomPageDataBean>() {

    override val layoutId: Int
        get() = R.layout.item_custom_page_image
    override val itemViewType: Int
        get() = 0

    override fun convert(helper: BaseViewHolder, item: CustomPageDataBean) {
        val ivShow = helper.itemView.findViewById<PhotoView>(R.id.ivShow)
        // The cover URI is used only when webp is null, not when it is an empty string.
        ivShow.loadUrl(item.gallery.webp ?: item.gallery.cover_uri)
    }
}
