package com.fenmevex.jzh.mgm.vm

import app.base.config.BaseParser
import com.fenmevex.jzh.bean.UserInfoBean

/**
 * Yields UserInfoBean directly, which userInfo() assigns to userData without checking a code.
 */
class UserInfoParser : BaseParser<UserInfoBean>()
