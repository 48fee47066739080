/*
 * Wraps one PreparePayActivity as a mutable reference to its addressBean. get and set cast the
 * receiver back to the activity and access the field, and name, owner and signature describe the
 * property to Kotlin reflection.
 */
package app.ui.prepay

import com.fenmevex.jzh.bean.PreparePayBean
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PrepayAddressProperty(activity: PreparePayActivity) : MutablePropertyReference0(activity) {




    override fun get(): Any? {
        return (receiver as PreparePayActivity).addressBean
    }

    /**
     * A null or a value of any other type fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as PreparePayActivity).addressBean = value as PreparePayBean.ReceiptAddressBean
    }
    override val name: String
        get() = "addressBean"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PreparePayActivity::class.java)
    }

    /**
     * The escaped dollar gives a literal dollar sign, the JVM separator for the nested
     * ReceiptAddressBean class.
     */
    override fun getSignature(): String {
        return "getAddressBean()Lcom/fenmevex/jzh/bean/PreparePayBean\$ReceiptAddressBean;"
    }
}
