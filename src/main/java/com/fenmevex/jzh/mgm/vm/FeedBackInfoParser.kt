package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.FeedBackInfoBean
import app.base.config.parser.BaseParser

/**
 * Subclass fixes BaseParser's type argument to FeedBackInfoBean for the info request.
 */
class FeedBackInfoParser: BaseParser<FeedBackInfoBean>()
