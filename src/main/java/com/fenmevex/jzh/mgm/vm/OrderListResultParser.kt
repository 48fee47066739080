/*
 * Declares a parser that turns an order-list page into an OrderListBean.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.OrderListBean
import app.base.config.ResponseParser

class OrderListResultParser : ResponseParser<OrderListBean>()
