package com.fenmevex.jzh.mgm.vm

import app.base.config.parser.BaseParser

/**
 * Subclass fixes BaseParser's type argument to String for the submit reply.
 */
class SubmitResultParser :BaseParser<String>()
