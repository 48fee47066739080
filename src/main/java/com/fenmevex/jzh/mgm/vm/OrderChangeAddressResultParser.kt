/*
 * Declares a SimpleParser that yields the change-address response as a String.
 */
package com.fenmevex.jzh.mgm.vm

import rxhttp.wrapper.parse.SimpleParser

class OrderChangeAddressResultParser : SimpleParser<String>()
