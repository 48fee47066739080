/*
 * Exposes the fragment's adapter as a bound mutable property reference that callers can read and
 * reassign.
 */
package order.adapter.ref

import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderAdapter
import com.fenmevex.jzh.mgm.ui.fragment.mine.OrderFragment
import kotlin.reflect.KMutableProperty0

fun OrderFragment.OrderAdapterProperty(): KMutableProperty0<OrderAdapter> = this::adapter
