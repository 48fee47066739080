/*
 * Runs suspend work for subclasses in a lifecycle-bound scope and reports progress through
 * mStateLiveData. When isShow is set, a show event is posted as the work starts. A hide event
 * follows success, and a message event follows failure. BaseVmActivity turns these events into
 * loading and error UI. tipMsg and toLoginMsg are separate channels that an observing screen
 * reacts to.
 */
package com.fenmevex.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.rxLifeScope

import com.alibaba.fastjson.JSON

import app.base.common.config.ErrorMessages
import app.dialog.HideEvent
import app.dialog.MessageEvent
import app.dialog.ShowEvent

import rxhttp.wrapper.exception.HttpStatusCodeException

open class BaseViewModel : ViewModel() {
    val mStateLiveData: MutableLiveData<StateActionEvent> = MutableLiveData()
    val tipMsg = MutableLiveData<String>()
    val toLoginMsg = MutableLiveData<String>()

    fun launch(
        onError: ((Throwable) -> Unit)? = null,
        isShow: Boolean = true,
        block: suspend () -> Unit,
    ) {
        // The arguments are the block, the error handler, then the start callback; the start
        // callback runs before the block, so the loading event comes before any result.
        rxLifeScope.launch({
            block()
            mStateLiveData.value = HideEvent
        }, {
            if (onError != null) {
                onError(it)
                // A caller-supplied handler does not suppress the generic message; both run.
                mStateLiveData.value = MessageEvent(ErrorMessages.messageOf(it))
            } else {
                when (it) {
                    is HttpStatusCodeException -> {
                        try {
                            val json = JSON.parseObject(it.result)
                            val msg = json?.getString("message") ?: "服务器异常"
                            // A missing body is treated like an expired login (code 401)
                            val code = json?.getIntValue("code") ?: 401
                            // For example, the body {"code":500,"message":"x"} shows "x", while
                            // code 401 always shows the re-login text; a body that cannot be
                            // parsed falls through to the catch.
                            mStateLiveData.value = MessageEvent(if (code == 401) {
                                "登录已失效，请重新登录"
                            } else msg)
                        } catch (e: Exception) {
                            mStateLiveData.value = MessageEvent(ErrorMessages.messageOf(it))
                        }
                    }
                    else -> mStateLiveData.value = MessageEvent(ErrorMessages.messageOf(it))
                }
            }
        }, {
            if (isShow) mStateLiveData.value = ShowEvent
        })
    }
}
