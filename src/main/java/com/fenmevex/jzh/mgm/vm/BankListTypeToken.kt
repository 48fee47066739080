package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.BankListBean
import app.base.config.ResponseParser

// Parser that keeps the response type for the bank list request
class BankListTypeToken : ResponseParser<List<BankListBean>>()
