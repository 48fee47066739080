/*
 * Exposes gridAdapter on a single ClassifyMainFragment as a receiver-bound, writable property
 * reference. Access casts the stored receiver to the fragment and reads or assigns the field
 * directly, while name, owner and signature let Kotlin reflection identify which property this
 * reference points at.
 */
package app.ui.classify

import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyGridAdapter
import com.fenmevex.jzh.mgm.ui.fragment.classify.ClassifyMainFragment
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClassifyMainGridAdapterProperty2(fragment: ClassifyMainFragment) : MutablePropertyReference0(fragment) {




    override fun get(): Any? {
        return (receiver as ClassifyMainFragment).gridAdapter
    }

    /**
     * A null or a non-ClassifyGridAdapter value makes the cast throw, so nothing is assigned.
     */
    override fun set(value: Any?) {
        (receiver as ClassifyMainFragment).gridAdapter = value as ClassifyGridAdapter
    }
    override val name: String
        get() = "gridAdapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ClassifyMainFragment::class.java)
    }

    /**
     * JVM descriptor of the getter: the name, no parameters, and ClassifyGridAdapter as the return
     * type.
     */
    override fun getSignature(): String {
        return "getGridAdapter()Lcom/fenmevex/jzh/mgm/ui/fragment/classify/adapter/ClassifyGridAdapter;"
    }
}
