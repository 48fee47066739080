/*
 * Parser yielding an AddressListBean for the address list request.
 */
package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser
import com.fenmevex.jzh.bean.AddressListBean

class AddressListResponseType : ResponseParser<AddressListBean>()
