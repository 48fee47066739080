/*
 * Exposes orientationUtils of one CustomDetailActivity as a mutable property reference, so code
 * holding the reference reads or replaces that field on that specific instance.
 */
package app.ui.custom.detail

import com.fenmevex.jzh.mgm.ui.activity.custom.CustomDetailActivity
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to CustomDetailActivity.orientationUtils
class CustomDetailOrientationProperty(activity: CustomDetailActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as CustomDetailActivity).orientationUtils
    }
    /**
     * Casts to the nullable type, so null is accepted and clears the field, while any other type
     * fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as CustomDetailActivity).orientationUtils = value as OrientationUtils?
    }
    override val name: String
        get() = "orientationUtils"
    override fun getOwner(): KDeclarationContainer {
        return CustomDetailActivity::class
    }
    /**
     * JVM descriptor of the getter, returning the same OrientationUtils type that set() accepts.
     */
    override fun getSignature(): String {
        return "getOrientationUtils()Lcom/shuyu/gsyvideoplayer/utils/OrientationUtils;"
    }
}
