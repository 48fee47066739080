/*
 * Exposes orientationUtils of one CustomDetailActivity as a mutable property reference, behaving
 * the same as CustomDetailOrientationProperty for the same receiver.
 */
package app.ui.custom.detail

import com.fenmevex.jzh.mgm.ui.activity.custom.CustomDetailActivity
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to CustomDetailActivity.orientationUtils
class CustomDetailOrientationRefProperty(activity: CustomDetailActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as CustomDetailActivity).orientationUtils
    }
    /**
     * Null is allowed and clears the field; a value of another type fails the cast.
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
     * Matches the getter's JVM descriptor, returning OrientationUtils as stored by set().
     */
    override fun getSignature(): String {
        return "getOrientationUtils()Lcom/shuyu/gsyvideoplayer/utils/OrientationUtils;"
    }
}
