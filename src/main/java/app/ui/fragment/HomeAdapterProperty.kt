/*
 * Binds a HomeFragment as the receiver of a mutable reference to its adapter. get and set cast
 * that receiver and access the adapter directly, while the name, owner class and getter descriptor
 * describe the property to Kotlin reflection.
 */
package app.ui.fragment

import com.fenmevex.jzh.mgm.ui.fragment.HomeFragment
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HomeAdapterProperty(fragment: HomeFragment) : MutablePropertyReference0(fragment) {




    override fun get(): Any? {
        return (receiver as HomeFragment).adapter
    }

    /**
     * A null or any value that is not a HomeAdapter throws at the cast and leaves the fragment
     * unchanged.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).adapter = value as HomeAdapter
    }
    override val name: String
        get() = "adapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(HomeFragment::class.java)
    }

    override fun getSignature(): String {
        return "getAdapter()Lcom/fenmevex/jzh/mgm/ui/fragment/home/adapter/HomeAdapter;"
    }
}
