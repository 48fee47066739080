/*
 * Base activity that builds its view model from viewModelClass() and turns the model's state
 * events into loading indicators, toasts and login navigation. onCreate must assign mViewModel
 * before observe() reads it.
 */
package com.fenmevex.base.base

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider

import app.dialog.HideEvent
import app.dialog.MessageEvent
import app.dialog.ShowEvent

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    open lateinit var mViewModel: VM

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    abstract fun viewModelClass(): Class<VM>

    open fun observe(): Unit {
        mViewModel.mStateLiveData.observe(this) { event ->
            when (event) {
                ShowEvent -> {
                    showLoading()
                }
                HideEvent -> {
                    hideLoading()
                }
                is MessageEvent -> {
                    // Failures post no hide event, so a message event must also end any loading
                    // indicator.
                    hideLoading()
                    ApiException(event.message)
                }
            }
        }
        mViewModel.tipMsg.observe(this) {
            tip(it)
        }
        mViewModel.toLoginMsg.observe(this) {
            // The posted text is ignored; any value triggers toLogin().
            toLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initViewModel()
        super.onCreate(savedInstanceState)
        observe()
    }

    open fun tip(message: String) {
        // An empty string shows nothing; the exact text "ok" is swapped for a fixed success text,
        // and anything else is shown as is.
        if (message != "") {
            if (message == "ok") {
                Toast.makeText(getActivity(), message.replace("ok", "操作成功"), Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show()
            }


        }
    }


}
