package com.fenmevex.jzh.mgm.vm

import p.s.m.e_2

/**
 * Yields the order number string that orderOrder posts to prepareData.
 */
class OrderNoParser : e_2<String>() {

}
