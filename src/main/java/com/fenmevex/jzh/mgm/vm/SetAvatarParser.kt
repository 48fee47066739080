package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.api.Response
import rxhttp.wrapper.parse.TypeParser

/**
 * Keeps the full response envelope so the caller can check getCode() itself.
 */
class SetAvatarParser : TypeParser<Response<Any?>>()
