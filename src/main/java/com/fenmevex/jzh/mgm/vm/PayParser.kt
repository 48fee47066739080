package com.fenmevex.jzh.mgm.vm

import p.s.m.e_2

/**
 * Yields a JSON string, and orderPay reads its data object depending on pay_way.
 */
class PayParser : e_2<String>() {

}
