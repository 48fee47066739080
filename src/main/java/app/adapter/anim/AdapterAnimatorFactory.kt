/*
 * Interface whose default methods each build a new alpha, slide or scale entrance animator bound
 * to the given adapter, so implementers inherit all three and may override any one.
 */
package app.adapter.anim

import app.adapter.anim.impl.AlphaInAnimator
import app.adapter.anim.impl.ScaleInAnimator
import app.adapter.anim.impl.SlideInAnimator

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterAnimatorFactory {
    fun createAlphaAnimator(adapter: BaseQuickAdapter<*, *>): AlphaInAnimator {
        return AlphaInAnimator(adapter)
    }

    fun createSlideAnimator(adapter: BaseQuickAdapter<*, *>): SlideInAnimator {
        return SlideInAnimator(adapter)
    }

    fun createScaleAnimator(adapter: BaseQuickAdapter<*, *>): ScaleInAnimator {
        return ScaleInAnimator(adapter)
    }
}
