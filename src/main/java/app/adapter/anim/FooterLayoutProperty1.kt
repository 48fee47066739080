/*
 * Bound, mutable property reference for mFooterLayout on a BaseQuickAdapter, giving reflective
 * callers its owner class, name and JVM getter signature; get and set pass the stored receiver to
 * BaseQuickAdapter.j and BaseQuickAdapter.n respectively.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class FooterLayoutProperty1(receiver: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(
            BaseQuickAdapter::class.java
        )
    override val name: String
        get() = "mFooterLayout"
    override fun getSignature(): String =
        "getMFooterLayout()Landroid/widget/LinearLayout;"

    override fun get(): Any? {
        return BaseQuickAdapter.j(receiver as BaseQuickAdapter<*, *>)
    }

    override fun set(value: Any?) {
        // Null passes the cast, but any value that is not a LinearLayout throws ClassCastException
        // before the helper is reached.
        BaseQuickAdapter.n(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
