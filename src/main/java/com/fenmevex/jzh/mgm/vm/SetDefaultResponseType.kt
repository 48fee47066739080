/*
 * Parser turning the set-default address reply into a generic Response.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class SetDefaultResponseType : SimpleParser<Response<Any>>()
