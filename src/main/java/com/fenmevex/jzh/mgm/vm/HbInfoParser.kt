/*
 * Parser typed to return a list of HbInfoBean, feeding the hbList data in PayViewModel.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.HbInfoBean
import app.base.config.ResponseParser

class HbInfoParser : ResponseParser<List<HbInfoBean>>() {

}
