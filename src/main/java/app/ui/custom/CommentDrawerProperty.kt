/*
 * Exposes WebActivity.commentDrawer of one activity instance as a mutable Kotlin property
 * reference, reading and writing through the receiver given at construction.
 */
package app.ui.custom

import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ProductCommentDrawerLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to WebActivity.commentDrawer
class CommentDrawerProperty(activity: WebActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as WebActivity).commentDrawer
    }
    /**
     * Casts to the non-null ProductCommentDrawerLayout, so a null or other-typed value fails the
     * cast instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as WebActivity).commentDrawer = value as ProductCommentDrawerLayout
    }
    override val name: String
        get() = "commentDrawer"
    override fun getOwner(): KDeclarationContainer {
        return WebActivity::class
    }
    /**
     * Gives the getter in JVM descriptor form, naming the same drawer type that set() casts to.
     */
    override fun getSignature(): String {
        return "getCommentDrawer()Lcom/fenmevex/jzh/mgm/ui/activity/product/ProductCommentDrawerLayout;"
    }
}
