/*
 * Exposes the bottomSheetBehavior of one CustomMadeFragment as a writable property reference bound
 * to that fragment. Reads and writes cast the receiver back to the fragment, and name, owner and
 * getter signature describe the property to Kotlin reflection.
 */
package app.ui.fragment

import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenmevex.jzh.mgm.ui.fragment.CustomMadeFragment
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CustomMadeBottomSheetProperty(fragment: CustomMadeFragment) : MutablePropertyReference0(fragment) {


    override fun get(): Any? {
        return (receiver as CustomMadeFragment).bottomSheetBehavior
    }

    /**
     * The runtime cast checks only for a non-null BottomSheetBehavior; the NestedScrollView type
     * argument is erased, so a behavior for another view type is not rejected here.
     */
    override fun set(value: Any?) {
        (receiver as CustomMadeFragment).bottomSheetBehavior = value as BottomSheetBehavior<NestedScrollView>
    }
    override val name: String
        get() = "bottomSheetBehavior"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CustomMadeFragment::class.java)
    }

    override fun getSignature(): String {
        return "getBottomSheetBehavior()Lcom/google/android/material/bottomsheet/BottomSheetBehavior;"
    }
}
