/*
 * Links each fragment to its view model: state events become the host's loading popup and error
 * toasts, tip text becomes a toast, and a login-expired signal calls the host's toLogin. mActivity
 * is set in onAttach, before onCreate calls observe, so the observers can use it.
 */
package com.fenmevex.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dialog.HideEvent
import app.dialog.MessageEvent
import app.dialog.ShowEvent

/**
 * Base of the tab and list fragments: makes the view model and runs observe once for the
 * fragment's life (subclasses observe with the fragment as owner), inflates getLayout(), then runs
 * initView, initListener and initData each time the view is made.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mActivity: FragmentActivity
    var page = 1

    abstract fun viewModelClass(): Class<VM>
    abstract fun getLayout(): Int
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same view model instance survives
        // configuration changes while the fragment itself does.
        mViewModel = ViewModelProvider(this).get(viewModelClass())
        observe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    open fun observe() {
        mViewModel.mStateLiveData.observe(this) { event ->
            when (event) {
                // The safe cast means a host that is not a BaseActivity gets no popup and no
                // logout, but error messages still show as toasts.
                ShowEvent -> (mActivity as? BaseActivity)?.showLoading()
                HideEvent -> (mActivity as? BaseActivity)?.hideLoading()
                is MessageEvent -> {
                    (mActivity as? BaseActivity)?.hideLoading()
                    // A null message becomes an empty string, which ApiException skips.
                    ApiException(event.message ?: "")
                }
            }
        }
        mViewModel.tipMsg.observe(this) {
            // An empty string shows nothing, "ok" shows a fixed success text instead of itself,
            // and any other text is shown as it is.
            if (it != "") Toast.makeText(mActivity, if (it == "ok") "操作成功" else it, Toast.LENGTH_SHORT).show()
        }
        // Any value posted here starts the logout; the value itself is ignored.
        mViewModel.toLoginMsg.observe(this) { (mActivity as? BaseActivity)?.toLogin() }
    }

    /** Shows the text of a failed request. */
    open fun ApiException(error: String) {
        if (error.isNotEmpty()) Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show()
    }
}
