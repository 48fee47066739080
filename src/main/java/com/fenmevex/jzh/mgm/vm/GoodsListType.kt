/*
 * A ResponseParser subclass fixed to GoodsListBean; SearchViewModel parses search results with it.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.GoodsListBean
import app.base.config.ResponseParser

class GoodsListType:ResponseParser<GoodsListBean>()
