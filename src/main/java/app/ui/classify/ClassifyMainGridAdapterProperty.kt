/*
 * Gives a mutable property reference to the gridAdapter of one ClassifyMainFragment. The fragment
 * passed in becomes the receiver, get and set cast it back to read or write gridAdapter, and the
 * other overrides supply the name, owner and getter signature for Kotlin reflection.
 */
package app.ui.classify

import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyGridAdapter
import com.fenmevex.jzh.mgm.ui.fragment.classify.ClassifyMainFragment
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClassifyMainGridAdapterProperty(fragment: ClassifyMainFragment) : MutablePropertyReference0(fragment) {




    override fun get(): Any? {
        return (receiver as ClassifyMainFragment).gridAdapter
    }

    /**
     * Only a non-null ClassifyGridAdapter passes the cast; other values throw and the fragment
     * keeps its current grid adapter.
     */
    override fun set(value: Any?) {
        (receiver as ClassifyMainFragment).gridAdapter = value as ClassifyGridAdapter
    }
    override val name: String
        get() = "gridAdapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ClassifyMainFragment::class.java)
    }

    override fun getSignature(): String {
        return "getGridAdapter()Lcom/fenmevex/jzh/mgm/ui/fragment/classify/adapter/ClassifyGridAdapter;"
    }
}
