/*
 * A ResponseParser subclass fixed to DrawRecordBean, used for withdraw list replies.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.DrawRecordBean
import app.base.config.ResponseParser

class DrawRecordType : ResponseParser<DrawRecordBean>()
