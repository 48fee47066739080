package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser

/**
 * Yields the data text (the customer-service WeChat id), which weChatInfo stores in kf unchanged.
 */
class WeChatInfoParser : ResponseParser<String>()
