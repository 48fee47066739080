package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import p.s.m.e_2

/**
 * Parser type for addressDelete. Only code and message of the Response are read.
 */
class AddressDeleteResponseType : e_2<Response<Any>>()
