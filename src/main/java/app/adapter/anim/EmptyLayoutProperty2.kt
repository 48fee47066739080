/*
 * Bound, mutable property reference for mEmptyLayout on a BaseQuickAdapter, reporting its owner,
 * name and JVM getter signature to reflective callers; reads and writes hand the stored receiver
 * to BaseQuickAdapter.i and BaseQuickAdapter.m.
 */
package app.adapter.anim

import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EmptyLayoutProperty2(receiver: BaseQuickAdapter<*, *>) :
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
        // Null passes the cast, but a value of any other type than FrameLayout throws
        // ClassCastException first.
        BaseQuickAdapter.m(receiver as BaseQuickAdapter<*, *>, value as FrameLayout?)
    }
}
