/*
 * Parses the static-page check reply into a Response whose data is a JSON string that BootService
 * reads with fastjson.
 */
package com.fenmevex.jzh.service

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class StaticHtmlResponseType : SimpleParser<Response<String>>()
