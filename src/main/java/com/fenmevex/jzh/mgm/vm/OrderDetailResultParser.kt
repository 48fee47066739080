/*
 * Declares a parser that turns the order-detail response into an OrderDetailBean.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.OrderDetailBean
import app.base.config.ResponseParser

class OrderDetailResultParser : ResponseParser<OrderDetailBean>()
