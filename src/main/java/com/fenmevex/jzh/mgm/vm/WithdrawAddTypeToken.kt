package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import p.s.m.e_2

// Parser that keeps the raw response type for the withdraw request
class WithdrawAddTypeToken : e_2<Response<Any>>()
