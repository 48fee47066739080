/*
 * Wraps one ClassifyFragment as a mutable reference to its loadService property. get and set cast
 * the receiver back to the fragment and read or write the field, while name, owner and signature
 * identify the property to Kotlin reflection.
 */
package app.ui.fragment

import com.kingja.loadsir.core.LoadService
import com.fenmevex.jzh.mgm.ui.fragment.ClassifyFragment
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClassifyLoadServiceProperty(fragment: ClassifyFragment) : MutablePropertyReference0(fragment) {




    override fun get(): Any? {
        return (receiver as ClassifyFragment).loadService
    }

    /**
     * Only the LoadService class is checked at runtime; the Any type argument is erased and not
     * verified.
     */
    override fun set(value: Any?) {
        (receiver as ClassifyFragment).loadService = value as LoadService<Any>
    }

    override fun getName(): String {
        return "loadService"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ClassifyFragment::class.java)
    }

    override fun getSignature(): String {
        return "getLoadService()Lcom/kingja/loadsir/core/LoadService;"
    }
}
