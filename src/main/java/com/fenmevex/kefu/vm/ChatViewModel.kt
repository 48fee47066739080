package com.fenmevex.kefu.vm

import androidx.lifecycle.MutableLiveData

import com.fenmevex.base.base.BaseViewModel

import app.base.config.ResponseParser

import p.g_2
import p.i_2

/**
 * Exposes the value fetched by weChatInfo; observers see nothing until the request completes.
 */
class ChatViewModel : BaseViewModel() {

    val kf = MutableLiveData<String>()

    fun weChatInfo() {

        launch(isIndicatorLoading = false) {

            // kf.value must be set on the main thread (LiveData throws otherwise), so launch's
            // block has to run there.
            kf.value = g_2.Z(i_2.D("setting/get-cs-wechat"), object : ResponseParser<String>() {})
                .b()

        }
    }

}
