/*
 * Picks a page layout per item. init registers an image provider and a video provider, and
 * getItemType reads each item's own itemType, which the base matches to the provider registered
 * for that type.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom.adapter

import app.ui.custom.detail.provider.CustomImageProvider
import app.ui.custom.detail.provider.CustomVideoProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.fenmevex.jzh.bean.CustomPageDataBean

/** The full-screen pages of the custom-made cases: one picture (type 0) or one video (type 1) a page. */
class CustomPagerAdapter : BaseProviderMultiAdapter<CustomPageDataBean>(), LoadMoreModule {
    init {
        addItemProvider(CustomImageProvider())
        addItemProvider(CustomVideoProvider())
    }

    override fun getItemType(data: List<CustomPageDataBean>, position: Int) = data[position].itemType
}
