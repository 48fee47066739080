/*
 * String-typed SimpleParser whose result checkPayResult parses as JSON for the pay status.
 */
package com.fenmevex.jzh.mgm.vm

import rxhttp.wrapper.parse.SimpleParser

class PaySucceededParser : SimpleParser<String>() {

}
