/*
 * Mutable property reference bound to one BaseQuickAdapter and describing mFooterLayout by owner,
 * name and getter signature; reads go through BaseQuickAdapter.j and writes through
 * BaseQuickAdapter.n, both given the stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class FooterLayoutProperty2(receiver: BaseQuickAdapter<*, *>) :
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
        // A null value passes the cast; a non-LinearLayout value throws ClassCastException before
        // the helper is called.
        BaseQuickAdapter.n(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
