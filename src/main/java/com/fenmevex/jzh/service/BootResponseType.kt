package com.fenmevex.jzh.service

import com.fenmevex.base.api.Response
import p.s.m.e_2

class BootResponseType : e_2<Response<Any>>()
