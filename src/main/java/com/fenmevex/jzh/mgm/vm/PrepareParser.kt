/*
 * Parser typed to return a PreparePayBean, which orderConfirm uses for the order-confirm reply.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.PreparePayBean
import app.base.config.ResponseParser

class PrepareParser : ResponseParser<PreparePayBean>() {

}
