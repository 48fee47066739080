/*
 * Binds the home-feed block of view type 9 as a paged banner of goods, three per page.
 * onViewHolderCreated gives each holder's banner its own HomeRecommendAdapter and indicator.
 * Convert finds the goods block whose type is "3", splits its children into pages in the shared
 * childGroups list and hands them to that banner's adapter.
 */
package app.home.adapter.block

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.common.Navigator
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeBean
import com.fenmevex.jzh.bean.HomeMultiBean
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeRecommendAdapter
import com.fenmevex.jzh.view.RectIndicatorView
import com.to.aboomy.pager2banner.Banner
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * banner显示
 */
class RecommendProvider : BaseItemProvider<HomeMultiBean>() {

    private var banner: Banner? = null
    /**
     * Rebuilt for each matching block in convert, so its contents reflect only the last block
     * processed.
     */
    var childGroups: MutableList<MutableList<HomeBean.GoodsBlocksBean.ChildrenBean>> = ArrayList()


    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        banner = helper.getView(R.id.banner)
        val recommendAdapter = HomeRecommendAdapter(R.layout.item_gridview, 3)
        //相关绑定
        val rectIndicatorView = RectIndicatorView(context).apply {
            setIndicatorRadius(5f)
            setIndicatorStrokeWidth(1f)
            setIndicatorGap(1f)
            // 普通的颜色
            setIndicatorUnselectedColor(ContextCompat.getColor(context,R.color.bannerNormal2))
            // 选中的颜色
            setIndicatorColor(ContextCompat.getColor(context,R.color.bannerSelect2))

        }
        banner?.run {
            setAutoPlay(false)
            setIndicator(rectIndicatorView)
            adapter = recommendAdapter
        }

       super.onViewHolderCreated(helper, viewType)
    }

    override fun convert(helper: BaseViewHolder, data: HomeMultiBean) {

        // Every block of type "3" is handled in turn, so with more than one, the banner ends up
        // showing the last one's pages and the background routes to it.
        data.goods_blocks.forEachIndexed { index, goodsBlocksBean ->
            if (goodsBlocksBean.type == "3") {
                helper.setText(com.fenmevex.base.R.id.tvTitle, data.goods_blocks[index].title)
                helper.getView<ImageView>(R.id.ivBg).run { loadUrl(data.goods_blocks[index].image.org) }
                banner = helper.getView(R.id.banner)
                childGroups.clear()
                val children = data.goods_blocks[index].children
                var size = children.size
                // Ceiling division: 7 children give two full pages plus one, so page is 3; 0
                // children give 0 pages, and an empty list is set.
                val page = if (size % 3 == 0) size / 3 else (size / 3) + 1 //商品多少空页
                (0 until page).forEach { pos ->
                    val tempList = mutableListOf<HomeBean.GoodsBlocksBean.ChildrenBean>()

                    for (j in 0 until 3) {
                        var itemIndex = (pos * 3) + j
                        // Tracing size 7 on page 2: index 6 is added, index 7 equals size and is
                        // skipped by the next check, and index 8 exceeds size and ends the loop,
                        // leaving a one-item page.
                        if (itemIndex > size) {// 如果索引为当前实际个数+1，立即退出
                            break
                        }
                        if (itemIndex < size)
                            tempList.add(children[itemIndex])
                    }
                    childGroups.add(tempList)
                }
                // The pages go to the adapter of this holder's banner, not to the last created one.
                (banner?.adapter as? HomeRecommendAdapter)?.setList(childGroups)
                helper.getView<ImageView>(R.id.ivBg).clickWithThrottle {
                    Navigator.dispatchRoute(context, data.goods_blocks[index].target_type, data.goods_blocks[index].target_url)
                }
            }
        }

    }

    override val itemViewType: Int
        get() = 9

    override val layoutId: Int
        get() = R.layout.item_home_adapter_recommend
}
