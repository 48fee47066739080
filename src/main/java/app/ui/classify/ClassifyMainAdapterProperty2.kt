/*
 * Binds a ClassifyMainFragment as the receiver of a mutable reference to its adapter property.
 * Reads and writes go straight to the fragment's adapter through a cast, and the name, owner class
 * and getter signature identify that property to Kotlin reflection.
 */
package app.ui.classify

import com.fenmevex.jzh.mgm.ui.fragment.classify.ClassifyMainFragment
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyMagicAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClassifyMainAdapterProperty2(fragment: ClassifyMainFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (receiver as ClassifyMainFragment).adapter
    }

    /**
     * The cast accepts only a non-null ClassifyMagicAdapter; anything else throws before the
     * fragment is touched.
     */
    override fun set(value: Any?) {
        (receiver as ClassifyMainFragment).adapter = value as ClassifyMagicAdapter
    }
    override val name: String
        get() = "adapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ClassifyMainFragment::class.java)
    }

    override fun getSignature(): String {
        return "getAdapter()Lcom/fenmevex/jzh/mgm/ui/fragment/classify/adapter/ClassifyMagicAdapter;"
    }
}
