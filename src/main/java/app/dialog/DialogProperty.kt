/*
 * Exposes a BaseActivity's dialog as a mutable property reference, answering name, owner class and
 * JVM getter signature so callers can read and write it through that reference.
 */
package app.dialog

import com.lxj.xpopup.core.BasePopupView
import com.fenmevex.base.base.BaseActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class DialogProperty(activity: BaseActivity) : MutablePropertyReference0(activity) {
    override val name: String
        get() = "dialog"

    override fun getOwner(): KDeclarationContainer {
        return BaseActivity::class
    }

    override fun get(): Any? {
        return (receiver as BaseActivity).dialog
    }

    /**
     * Casts to BasePopupView?, so assigning any other non-null type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as BaseActivity).dialog = value as BasePopupView?
    }

    override fun getSignature(): String {
        return "getDialog()Lcom/lxj/xpopup/core/BasePopupView;"
    }
}
