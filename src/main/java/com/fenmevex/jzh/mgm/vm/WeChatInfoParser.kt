package com.fenmevex.jzh.mgm.vm

import p.s.m.e_2

/**
 * Yields plain text, which weChatInfo stores in kf unchanged.
 */
class WeChatInfoParser : e_2<String>()
