package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import p.s.m.e_2

/**
 * Parser type for addressEdit. Only code and message of the Response are read.
 */
class AddressEditResponseType : e_2<Response<Any>>()
