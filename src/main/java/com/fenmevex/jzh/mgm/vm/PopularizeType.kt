/*
 * A ResponseParser subclass fixed to PopularizeBean, for the v1/user/user/pop reply.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.PopularizeBean
import app.base.config.ResponseParser

class PopularizeType : ResponseParser<PopularizeBean>()
