/*
 * Mutable property reference bound to one BaseQuickAdapter, describing mEmptyLayout by owner
 * class, name and JVM getter signature; get delegates to BaseQuickAdapter.i and set to
 * BaseQuickAdapter.m, each given the stored receiver.
 */
package app.adapter.anim

import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EmptyLayoutProperty3(receiver: BaseQuickAdapter<*, *>) :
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
        // A null value passes the cast; any non-FrameLayout value throws ClassCastException before
        // the helper runs.
        BaseQuickAdapter.m(receiver as BaseQuickAdapter<*, *>, value as FrameLayout?)
    }
}
