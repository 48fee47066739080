/*
 * Mutable property reference bound to one BaseQuickAdapter, describing mHeaderLayout by owner
 * class, name and getter signature; reads delegate to BaseQuickAdapter.k and writes to
 * BaseQuickAdapter.o with the stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HeaderLayoutProperty2(receiver: BaseQuickAdapter<*, *>) :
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
        // A null value is accepted; any value that is not a LinearLayout throws ClassCastException
        // here.
        BaseQuickAdapter.o(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
