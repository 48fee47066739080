/*
 * Gives a writable property reference to the adapter of one OrderDetailActivity. The activity
 * passed in is the receiver, get and set cast it back to read or replace the adapter, and the
 * other overrides report name, owner and getter signature to Kotlin reflection.
 */
package app.ui.order

import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderProgressAdapter
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OrderAdapterProperty(activity: OrderDetailActivity) : MutablePropertyReference0(activity) {


    override fun get(): Any? {
        return (receiver as OrderDetailActivity).adapter
    }

    /**
     * The value must be a non-null OrderProgressAdapter; otherwise the cast throws before anything
     * is assigned.
     */
    override fun set(value: Any?) {
        (receiver as OrderDetailActivity).adapter = value as OrderProgressAdapter
    }
    override val name: String
        get() = "adapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(OrderDetailActivity::class.java)
    }

    override fun getSignature(): String {
        return "getAdapter()Lcom/fenmevex/jzh/mgm/ui/activity/order/adapter/OrderProgressAdapter;"
    }
}
