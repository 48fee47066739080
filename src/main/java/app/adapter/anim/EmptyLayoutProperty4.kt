/*
 * Bound, mutable Kotlin property reference exposing mEmptyLayout of a BaseQuickAdapter with its
 * owner, name and getter signature; reading calls BaseQuickAdapter.i and writing calls
 * BaseQuickAdapter.m on the stored receiver.
 */
package app.adapter.anim

import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EmptyLayoutProperty4(receiver: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(BaseQuickAdapter::class.java)
    override val name: String
        get() = "mEmptyLayout"
    override fun getSignature(): String =
        "getMEmptyLayout()Landroid/widget/FrameLayout;"

    override fun get(): Any? {
        return BaseQuickAdapter.i(receiver as BaseQuickAdapter<*, *>)
    }

    override fun set(value: Any?) {
        // Null is accepted by the cast; a value that is not a FrameLayout throws
        // ClassCastException.
        BaseQuickAdapter.m(receiver as BaseQuickAdapter<*, *>, value as FrameLayout?)
    }
}
