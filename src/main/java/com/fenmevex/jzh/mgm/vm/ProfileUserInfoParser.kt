/*
 * Parser that yields a UserInfoBean for the info reload after a profile update.
 */
package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser
import com.fenmevex.jzh.bean.UserInfoBean

class ProfileUserInfoParser : ResponseParser<UserInfoBean>()
