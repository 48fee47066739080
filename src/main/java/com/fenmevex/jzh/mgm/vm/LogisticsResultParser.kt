/*
 * Declares a parser that turns the logistics response into a LogisticsBean.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.LogisticsBean
import app.base.config.ResponseParser

class LogisticsResultParser : ResponseParser<LogisticsBean>()
