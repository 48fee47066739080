/*
 * Bound, mutable Kotlin property reference for mEmptyLayout on a BaseQuickAdapter, giving
 * reflective callers the owner, name and JVM getter signature; get and set pass the stored
 * receiver to BaseQuickAdapter.i and BaseQuickAdapter.m.
 */
package app.adapter.anim

import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EmptyLayoutProperty1(receiver: BaseQuickAdapter<*, *>) :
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
        // Null passes the cast, but a non-FrameLayout value throws ClassCastException before the
        // helper is called.
        BaseQuickAdapter.m(receiver as BaseQuickAdapter<*, *>, value as FrameLayout?)
    }
}
