package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.MyBankBean
import app.base.config.ResponseParser

// Parser that keeps the response type for the add-bank request
class AddBankTypeToken : ResponseParser<MyBankBean>()
