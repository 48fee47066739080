package com.fenmevex.jzh.mgm.vm

import app.base.config.BaseParser
import com.fenmevex.jzh.bean.UserInfoBean

/**
 * Yields UserInfoBean for the refetch after a successful profile update.
 */
class ProfileUserInfoParser : BaseParser<UserInfoBean>()
