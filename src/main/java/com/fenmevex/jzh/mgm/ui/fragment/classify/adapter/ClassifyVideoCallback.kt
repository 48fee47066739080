package com.fenmevex.jzh.mgm.ui.fragment.classify.adapter

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * 视频回调
 */
class ClassifyVideoCallback : GSYSampleCallBack() {

    /**
     * Mutes the player again, as when the first row starts playing.
     */
    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
        GSYVideoManager.instance().setNeedMute(true)
    }
}
