package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import p.s.m.e_2

/**
 * Keeps the whole Response so orderComment can read both code and message.
 */
class OrderCommentResultParser : e_2<Response<Any>>()
