/*
 * String-typed SimpleParser whose result orderPay parses as JSON to read the payment payload.
 */
package com.fenmevex.jzh.mgm.vm

import rxhttp.wrapper.parse.SimpleParser

class PayParser : SimpleParser<String>() {

}
