package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser

/**
 * Subclass fixes ResponseParser's type argument to String for the submit reply.
 */
class SubmitResultParser :ResponseParser<String>()
