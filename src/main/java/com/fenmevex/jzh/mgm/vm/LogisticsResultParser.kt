package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.LogisticsBean
import app.base.config.b

/**
 * Ties the base parser to LogisticsBean and adds no behaviour of its own.
 */
class LogisticsResultParser : b<LogisticsBean>()
