package com.fenmevex.jzh.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the home list; [itemType] picks the block provider (1..9). [json] is the raw
 * v3/index body the H5 block asks for; the other fields feed the native blocks.
 */
class HomeMultiBean(override val itemType: Int, var banner: List<HomeBean.BannerBean>?, var json: String) : MultiItemEntity {
    lateinit var goods_blocks: List<HomeBean.GoodsBlocksBean>
    lateinit var looseDiamond: HomeBean.LooseDiamondBean
    lateinit var custom_bg: HomeBean.CustomBgBean
    lateinit var recommendBean: HomeBean.GoodsRecommendBean
}
