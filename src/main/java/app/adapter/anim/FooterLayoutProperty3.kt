/*
 * Bound, mutable Kotlin property reference exposing mFooterLayout of a BaseQuickAdapter with
 * owner, name and JVM getter signature; get delegates to BaseQuickAdapter.j and set to
 * BaseQuickAdapter.n on the stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class FooterLayoutProperty3(receiver: BaseQuickAdapter<*, *>) :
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
        // Null is accepted, but any value other than a LinearLayout throws ClassCastException at
        // this cast.
        BaseQuickAdapter.n(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
