/*
 * A ResponseParser subclass fixed to SearchTagBean, for the v1/search/info reply.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.SearchTagBean
import app.base.config.ResponseParser

class SearchTagType : ResponseParser<SearchTagBean>()
