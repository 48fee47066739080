/*
 * Bound, mutable property reference for mFooterLayout on a BaseQuickAdapter, reporting owner, name
 * and getter signature; get calls BaseQuickAdapter.j and set calls BaseQuickAdapter.n with the
 * stored receiver.
 */
package app.adapter.anim

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class FooterLayoutProperty4(receiver: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(BaseQuickAdapter::class.java)
    override val name: String
        get() = "mFooterLayout"
    override fun getSignature(): String =
        "getMFooterLayout()Landroid/widget/LinearLayout;"

    override fun get(): Any? {
        return BaseQuickAdapter.j(receiver as BaseQuickAdapter<*, *>)
    }

    override fun set(value: Any?) {
        // Null passes the cast; a value that is not a LinearLayout throws ClassCastException
        // before the helper runs.
        BaseQuickAdapter.n(receiver as BaseQuickAdapter<*, *>, value as LinearLayout?)
    }
}
