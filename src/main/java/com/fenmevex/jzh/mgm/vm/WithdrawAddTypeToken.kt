package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

// Parser that keeps the raw response type for the withdraw request
class WithdrawAddTypeToken : SimpleParser<Response<Any>>()
