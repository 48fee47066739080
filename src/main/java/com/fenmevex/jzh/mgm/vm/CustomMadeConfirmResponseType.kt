/*
 * Parser yielding a String for the custom-made confirmation request.
 */
package com.fenmevex.jzh.mgm.vm

import app.base.config.ResponseParser

class CustomMadeConfirmResponseType : ResponseParser<String>()
