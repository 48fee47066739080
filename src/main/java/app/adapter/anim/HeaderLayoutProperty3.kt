/*
 * Bound, mutable Kotlin property reference exposing mHeaderLayout of a BaseQuickAdapter with
 * owner, name and JVM getter signature; get calls BaseQuickAdapter.k and set calls
 * BaseQuickAdapter.o on the stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HeaderLayoutProperty3(receiver: BaseQuickAdapter<*, *>) :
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
        // Null passes the cast; a value of any type other than LinearLayout throws
        // ClassCastException first.
        BaseQuickAdapter.o(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
