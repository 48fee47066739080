package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.HbInfoBean
import app.base.config.b

/**
 * hbInfo posts the resulting List<HbInfoBean> to hbList unchanged.
 */
class HbInfoParser : b<List<HbInfoBean>>() {

}
