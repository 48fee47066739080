package com.fenmevex.jzh.mgm.vm

import p.s.m.e_2

/**
 * Yields plain text, which orderChangeAddress posts directly as tipMsg.
 */
class OrderChangeAddressResultParser : e_2<String>()
