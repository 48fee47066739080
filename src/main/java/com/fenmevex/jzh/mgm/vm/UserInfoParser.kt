/*
 * Parser that yields a UserInfoBean for the plain user-info request in PersonViewModel.
 */
package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser
import com.fenmevex.jzh.bean.UserInfoBean

class UserInfoParser : ResponseParser<UserInfoBean>()
