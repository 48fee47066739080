package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.FeedBackInfoBean
import app.base.config.ResponseParser

/**
 * Subclass fixes ResponseParser's type argument to FeedBackInfoBean for the info request.
 */
class FeedBackInfoParser: ResponseParser<FeedBackInfoBean>()
