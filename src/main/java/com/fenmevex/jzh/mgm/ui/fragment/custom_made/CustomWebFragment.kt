/*
 * Shows one image from ClassifyViewModel in the fragment_custom_web layout. initView asks the view
 * model to process, and observe loads each URL that its webp live data emits into ivPhoto.
 */
package com.fenmevex.jzh.mgm.ui.fragment.custom_made

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.view.loadUrl
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel

class CustomWebFragment : BaseVmFragment<ClassifyViewModel>() {


    override fun getLayout(): Int {
        return R.layout.fragment_custom_web
    }

    override fun viewModelClass(): Class<ClassifyViewModel> {
        return ClassifyViewModel::class.java
    }

    override fun observe() {
        super.observe()
        mViewModel.webp.observe(this, Observer {
            requireView().findViewById<ImageView>(R.id.ivPhoto).loadUrl(it)
        })

    }

    override fun initView() {
        // Starts the view model's work; the result reaches the screen only through the webp
        // observer set up in observe.
        mViewModel.process()
    }

    override fun initListener() {
    }

    override fun initData() {
    }

}
