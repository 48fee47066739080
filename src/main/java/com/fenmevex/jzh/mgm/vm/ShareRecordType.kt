/*
 * A ResponseParser subclass fixed to ShareRecordBean; getList parses both of its endpoints with
 * it.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.ShareRecordBean
import app.base.config.ResponseParser

class ShareRecordType:ResponseParser<ShareRecordBean>()
