/*
 * Bound, mutable property reference for mHeaderLayout on a BaseQuickAdapter, reporting its owner,
 * name and getter signature; reading goes through BaseQuickAdapter.k and writing through
 * BaseQuickAdapter.o, both given the stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HeaderLayoutProperty4(receiver: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(BaseQuickAdapter::class.java)
    override val name: String
        get() = "mHeaderLayout"
    override fun getSignature(): String =
        "getMHeaderLayout()Landroid/widget/LinearLayout;"

    override fun get(): Any? {
        return BaseQuickAdapter.k(receiver as BaseQuickAdapter<*, *>)
    }

    override fun set(value: Any?) {
        // Null is accepted by the cast, but a non-LinearLayout value throws ClassCastException
        // before the helper runs.
        BaseQuickAdapter.o(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
