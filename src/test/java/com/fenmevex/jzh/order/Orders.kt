/*
 * Sets up test data at the test server through VmSupport.api. address posts a new receipt address
 * and returns its id. order adds goods to the cart, takes the first cart line, submits it with a
 * fresh address and pay way 1, and returns the new order's id, which is still unpaid.
 */
package com.fenmevex.jzh.order

import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api

/** Orders made at the stand-in for the order screens' tests. */
object Orders {
    /**
     * Every call posts a new address, so each order gets its own.
     */
    fun address(): String = api("v1/user/receipt-address/add", "recipient" to "张三", "mobile" to "13900000001",
        "area" to "浙江省 杭州市 西湖区", "address" to "文一路 1 号", post = true).getJSONObject("data").getString("id")

    /** A new user's (or with [newUser] false, the signed-in one's) unpaid order of one 锁骨链 (899.00), or of [goods]. */
    fun order(newUser: Boolean = true, vararg goods: Pair<String, String> = arrayOf("goods_id" to "5", "goods_spec_id" to "501", "material_id" to "1")): String {
        // With newUser false the order belongs to whoever is signed in now.
        if (newUser) VmSupport.newUser()
        api("v1/user/cart/add", "amount" to "1", *goods, post = true)
        // Only the first line of the cart list goes into the order.
        val cart = api("v1/user/cart/list").getJSONObject("data").getJSONArray("goods").getJSONObject(0).getString("id")
        return api("v1/user/order/order", "cart_ids" to cart, "address_id" to address(), "pay_way" to "1", post = true)
            .getJSONObject("data").getString("order_id")
    }
}
