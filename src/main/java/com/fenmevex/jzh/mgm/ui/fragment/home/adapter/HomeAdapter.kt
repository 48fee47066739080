/*
 * Builds the home list from HomeMultiBean items, each drawn by the provider registered for its
 * itemType. It also lets the page pause and resume the animated image and video playback.
 */
package com.fenmevex.jzh.mgm.ui.fragment.home.adapter

import app.home.adapter.block.*
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.fenmevex.jzh.bean.HomeMultiBean
import com.shuyu.gsyvideoplayer.GSYVideoManager

/** The home list: one provider per block type. */
class HomeAdapter : BaseProviderMultiAdapter<HomeMultiBean>() {
    /**
     * Unlike the other providers, this one is kept in a field, so that pause and resume reach the
     * same instance that draws the list.
     */
    private val act = ActProvider()

    init {
        addItemProvider(act)
        addItemProvider(HomeBlockType1Provider())
        addItemProvider(HomeBlockType2Provider())
        addItemProvider(GoodsBlockProvider())
        addItemProvider(HomeGoodsBlockProvider())
        addItemProvider(ChoiceProvider())
        addItemProvider(EndProvider())
        addItemProvider(HomeWebProvider())
        addItemProvider(RecommendProvider())
    }

    override fun getItemType(data: List<HomeMultiBean>, position: Int) = data[position].itemType

    /** Stops the animated image and the video while the page is not shown. */
    fun pause() {
        act.stopWebp()
        GSYVideoManager.onPause()
    }

    fun resume() {
        act.startWebp()
        GSYVideoManager.onResume()
    }
}
