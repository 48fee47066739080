/*
 * String-typed SimpleParser whose result orderOrder posts as the order number.
 */
package com.fenmevex.jzh.mgm.vm

import rxhttp.wrapper.parse.SimpleParser

class OrderNoParser : SimpleParser<String>() {

}
