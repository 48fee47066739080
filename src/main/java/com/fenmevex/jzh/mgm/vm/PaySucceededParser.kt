package com.fenmevex.jzh.mgm.vm

import p.s.m.e_2

/**
 * The result is a JSON string that checkPayResult parses for data.pay_succeeded.
 */
class PaySucceededParser : e_2<String>() {

}
