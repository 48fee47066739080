package app.home.adapter.block

import android.widget.ImageView
import app.common.Navigator
import app.home.adapter.goods.GoodsGridAdapter
import app.view.loadUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.MyGridView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeMultiBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class ChoiceProvider : BaseItemProvider<HomeMultiBean>() {

    override fun convert(helper: BaseViewHolder, data: HomeMultiBean) {

        helper.getView<ImageView>(R.id.ivBg).run { loadUrl(data.recommendBean.image.smallWebp) }
        val myGridView = helper.getView<MyGridView>(R.id.myGridView)
        // The grid adapter is built on every call, so each holder's grid shows the data bound to it.
        val gridAdapter = GoodsGridAdapter(data.recommendBean.children, context)
        myGridView.run {
            adapter = gridAdapter
            // position indexes the children of the data bound to this holder.
            setOnItemClickListener { parent, view, position, id ->
                Navigator.openGoodsPromotion(view.context, data.recommendBean.children[position].goods_id)
            }
        }

    }

    override val itemViewType: Int
        get() = 6

    override val layoutId: Int
        get() = R.layout.item_home_adapter_choice


}
