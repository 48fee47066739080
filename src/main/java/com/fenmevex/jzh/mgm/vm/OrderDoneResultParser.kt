/*
 * Declares a SimpleParser that reads the order-done response as a Response.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class OrderDoneResultParser : SimpleParser<Response<Any>>()
