package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.OrderListBean
import app.base.config.b

/**
 * Ties the base parser to OrderListBean, used by both list endpoints.
 */
class OrderListResultParser : b<OrderListBean>()
