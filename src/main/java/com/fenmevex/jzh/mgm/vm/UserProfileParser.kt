/*
 * Parses the profile-update reply into a raw Response, giving access to its code and message.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.SimpleParser

class UserProfileParser : SimpleParser<Response<Any?>>()
