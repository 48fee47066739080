package com.fenmevex.jzh.mgm.vm

import app.base.net.config.BaseTypeParser
import com.fenmevex.jzh.bean.WikiListBean

class WikiListType : BaseTypeParser<WikiListBean>()
