/*
 * Declares a SimpleParser that reads the order-cancel response as a Response.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class OrderCancelResultParser : SimpleParser<Response<Any>>()
