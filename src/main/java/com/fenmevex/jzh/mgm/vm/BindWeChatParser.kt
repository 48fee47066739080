/*
 * Parses the bind-WeChat reply into a raw Response so its code can be checked.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class BindWeChatParser : SimpleParser<Response<Any?>>()
