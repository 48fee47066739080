package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.BankListBean
import app.base.config.b

// Parser that keeps the response type for the bank list request
class BankListTypeToken : b<List<BankListBean>>()
