package com.fenmevex.jzh.mgm.ui.fragment.classify.adapter

import g.f0.b.d_2
import g.f0.b.h.b

/**
 * 视频回调
 */
class ClassifyVideoCallback : b() {

    /**
     * Repeats the d_2 call made when the first row starts playing.
     */
    override fun r(url: String?, vararg objects: Any?) {
        super.r(url, *objects)
        val instance = d_2.D()
        instance.v(true)
    }
}
