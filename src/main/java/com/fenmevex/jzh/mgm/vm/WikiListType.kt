/*
 * Binds the shared response parser to WikiListBean for article-list replies.
 */
package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser
import com.fenmevex.jzh.bean.WikiListBean

class WikiListType : ResponseParser<WikiListBean>()
