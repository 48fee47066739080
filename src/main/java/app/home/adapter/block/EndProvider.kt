/*
 * Binds the closing home-feed block, view type 7, whose all-items button opens a route through
 * Navigator.
 */
package app.home.adapter.block

import app.common.Navigator
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeMultiBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import top.androidman.SuperButton

class EndProvider : BaseItemProvider<HomeMultiBean>() {

    override val itemViewType: Int
        get() = 7

    override val layoutId: Int
        get() = R.layout.item_home_adapter_end

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {
        // The route arguments are fixed, so the button leads to the same place whatever item is
        // bound.
        helper.getView<SuperButton>(R.id.tvAll).clickWithThrottle { Navigator.dispatchRoute(context,"1","2") }

    }

}
