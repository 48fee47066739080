package app.home.adapter.block

import app.common.Navigator
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeMultiBean
import g.f.a.c.a.w.a
import top.androidman.SuperButton

class EndProvider : a<HomeMultiBean>() {

    override fun j(): Int {
        return 7
    }

    override fun k(): Int {
        return R.layout.item_home_adapter_end
    }

    override fun c(helper: BaseViewHolder, item: HomeMultiBean) {
        // The route arguments are the fixed strings "1" and "2", whatever the item holds.
        helper.getView<SuperButton>(R.id.tvAll).clickWithThrottle { Navigator.dispatchRoute(i(),"1","2") }

    }

}
