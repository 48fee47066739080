/*
 * Drives the cart, product-page, order and payment view models against the test server. The
 * address, cartRow and order helpers create server state through VmSupport.api as the user whose
 * token is stored, so they must run after a sign-in; order signs in a fresh user itself. Tests
 * then check what each LiveData emits, the tipMsg text, and, through VmSupport.sent, the requests
 * that went out. One test also rewrites a reply body through the recorder to reach totals that the
 * seeded data cannot produce.
 */
package com.fenmevex.jzh.vm

import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.vm.CouponViewModel
import com.fenmevex.jzh.mgm.vm.OrderViewModel
import com.fenmevex.jzh.mgm.vm.PayViewModel
import com.fenmevex.jzh.mgm.vm.ShoppingCarViewModel
import com.fenmevex.jzh.mgm.vm.WebViewModel
import com.fenmevex.jzh.vm.VmSupport.api
import com.fenmevex.jzh.vm.VmSupport.message
import com.fenmevex.jzh.vm.VmSupport.next
import com.fenmevex.jzh.vm.VmSupport.params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cart, product-page, order and payment jobs of the view models. */
@RunWith(RobolectricTestRunner::class)
class CartOrderVmTest {
    private val server = TestSupport.useServer()

    /**
     * Posts a receipt address for the signed-in user and returns the new id from the reply's data.
     */
    private fun address(): String = api("v1/user/receipt-address/add", "recipient" to "张三", "mobile" to "13900000001",
        "area" to "浙江省 杭州市 西湖区", "address" to "文一路 1 号", post = true).getJSONObject("data").getString("id")

    /** A cart row of the signed-in user (锁骨链, 899.00). */
    private fun cartRow(): String {
        // Adds one unit of goods 5 (spec 501, material 1). The row id is then taken from the first
        // cart entry, so the cart must hold nothing else, which is the case for a fresh user.
        api("v1/user/cart/add", "goods_id" to "5", "goods_spec_id" to "501", "amount" to "1", "material_id" to "1", post = true)
        return api("v1/user/cart/list").getJSONObject("data").getJSONArray("goods").getJSONObject(0).getString("id")
    }

    /** A new user's unpaid order. */
    private fun order(): String {
        // A fresh user, so the cart row and the unpaid order belong only to this test.
        VmSupport.newUser()
        // cartRow() and address() are evaluated in argument order before the order POST, both as
        // the new user.
        return api("v1/user/order/order", "cart_ids" to cartRow(), "address_id" to address(), "pay_way" to "1", post = true)
            .getJSONObject("data").getString("order_id")
    }

    @Test
    fun p23SpecsAndAddToCart() {
        VmSupport.newUser()
        val vm = WebViewModel()
        assertEquals(2, vm.paramsData.next { vm.goodsParams("1") }.specs.size)
        // With finger size "12" the add succeeds. The tips are prefixed with "cartAdd", and the
        // same call with an empty size gets the tip asking for a size.
        assertTrue(vm.addData.next { vm.cartAdd("1", "101", 1, "12", "1") })
        assertEquals("cartAdd加入购物车成功", vm.tipMsg.value)
        assertFalse(vm.addData.next { vm.cartAdd("1", "101", 1, "", "1") })
        assertEquals("cartAdd请选择手寸", vm.tipMsg.value)
    }

    @Test
    fun p23FavouriteState() {
        VmSupport.newUser()
        val vm = WebViewModel()
        assertEquals("0", vm.isFavData.next { vm.isFav("4") })
        // favoritesAdd emits the new state, "1", into the same isFavData that isFav filled with
        // "0".
        assertEquals("1", vm.isFavData.next { vm.favoritesAdd("4") })
    }


    @Test
    fun p15DeletePostsThePositionOnlyWhenAccepted() {
        VmSupport.newUser()
        val id = cartRow()
        val vm = ShoppingCarViewModel()
        // removeData emits the position that was passed (3) only when the server accepts. Deleting
        // the same row again gets the not-found tip instead.
        assertEquals(3, vm.removeData.next { vm.cartDelete(id, 3) })
        assertEquals("购物车商品不存在", vm.tipMsg.next { vm.cartDelete(id, 3) })
    }

    @Test
    fun p16ChangeAmountPostsTheAmountOnlyWhenAccepted() {
        VmSupport.newUser()
        val id = cartRow()
        val vm = ShoppingCarViewModel()
        // changeData carries the new count as an Int together with the position. An amount of 0 is
        // outside the server's 1–99 range, so only a tip is emitted.
        val changed = vm.changeData.next { vm.changeAmount(id, "3", 1) }
        assertEquals(listOf(3, 1), listOf(changed.num, changed.position))
        assertEquals("购买数量为1-99件", vm.tipMsg.next { vm.changeAmount(id, "0", 1) })
    }

    @Test
    fun o16PrepareCountsTheCouponsOfTheTotal() {
        VmSupport.login()
        val vm = PayViewModel()
        val bean = vm.orderData.next { vm.orderConfirm(0, "", "1", "101", "1", "12", "1") }
        assertEquals("3999.00", bean.goods.total_amount)
        // couponNum counts the coupons returned for the confirmed total. With amount 1 the total
        // is 3999.00 and one coupon qualifies; with amount 2 the total doubles and a second coupon
        // qualifies.
        assertEquals(1, bean.couponNum)
        assertEquals(2, vm.orderData.next { vm.orderConfirm(0, "", "1", "101", "2", "12", "1") }.couponNum)
    }

    @Test
    fun o16OnlyATotalOfExactly0SkipsTheCoupons() {
        VmSupport.login()
        var total = "0"
        // The rewrite replaces total_amount in the confirm reply with whatever total holds when
        // the reply arrives, so changing the variable changes the next reply.
        val sent = VmSupport.sent { path, body -> if (path.endsWith("confirm")) body.replace(Regex("\"total_amount\":\"[^\"]*\""), "\"total_amount\":\"$total\"") else body }
        val vm = PayViewModel()
        assertEquals(0, vm.orderData.next { vm.orderConfirm(0, "", "1", "101", "2", "12", "1") }.couponNum)
        // With a total of exactly "0", only the confirm request is sent and couponNum is 0.
        assertEquals(1, sent.size)
        total = "0.00"
        vm.orderData.next { vm.orderConfirm(0, "", "1", "101", "2", "12", "1") }
        // "0.00" is not the string "0", so the coupon request still goes out and carries "0.00" as
        // order_amount.
        assertEquals("0.00", sent.last().params()["order_amount"])
    }

    @Test
    fun o17SubmitGivesTheOrderBodyAndLeavesOutAnEmptyCoupon() {
        VmSupport.newUser()
        val sent = VmSupport.sent()
        val vm = PayViewModel()
        // cartRow() and address() run inside the lambda but use their own OkHttpClient, not the
        // RxHttp client that the recorder hooks, so sent[0] is the order submission itself.
        val body = JSON.parseObject(vm.prepareData.next { vm.orderOrder(cartRow(), address(), "", 1, "请包装") })
        assertEquals("下单成功", body.getString("message"))
        assertTrue(body.getJSONObject("data").getString("order_no").startsWith("SO"))
        val form = sent[0].params()
        // An empty coupon id is left out of the form entirely, while the empty diy remark is still
        // sent, and the lettering font goes out as "0".
        assertFalse("coupon_id" in form)
        assertEquals(listOf("请包装", "", "0"), listOf(form["remark"], form["diy_remark"], form["lettering_font"]))
    }

    @Test
    fun o18PayParametersAndPeriodOnlyForWay3() {
        val id = order()
        val sent = VmSupport.sent()
        val vm = PayViewModel()
        assertTrue(JSON.parseObject(vm.payInfoData.next { vm.orderPay(id, 1, period = "6") }).getString("prepayid").startsWith("wx"))
        assertTrue(vm.payInfoData.next { vm.orderPay(id, 3, period = "6") }.startsWith("app_id="))
        // Only the way-3 request carries period. Way 1 returns a JSON payload with a prepayid, and
        // way 3 returns a key=value string.
        assertEquals(listOf(null, "6"), sent.map { it.params()["period"] })
        VmSupport.login()
        // The seeded custom-made order is confirmed with address 901 through a direct GET.
        // orderPay given that address id then posts to the custom-made pay path.
        api("v1/user/custom-made/confirm", "address_id" to "901", "order_id" to "5001")
        vm.payInfoData.next { vm.orderPay("5001", 1, "901") }
        assertEquals("/v1/user/custom-made/pay", sent.last().url.encodedPath)
    }


    @Test
    fun o20HuabeiInstalments() {
        VmSupport.login()
        val vm = PayViewModel()
        val plans = vm.hbList.next { vm.hbInfo("1000") }
        assertEquals(listOf("3" to "341.00", "6" to "174.17", "12" to "89.58"), plans.map { it.period to it.each_amount })
        // Each plan's total is the instalment times the period; for example, 3 × 341.00 = 1023.00
        // on an amount of 1000.
        assertEquals("1023.00", plans[0].total_amount)
    }


    @Test
    fun o9CancelAnUnpaidOrderOnce() {
        val id = order()
        val vm = OrderViewModel()
        assertTrue(vm.changeData.next { vm.orderCancel(id) })
        assertEquals("订单已取消", vm.tipMsg.value)
        // A second cancel of the same order is refused, and tipMsg switches from the cancelled
        // message to the refusal.
        assertFalse(vm.changeData.next { vm.orderCancel(id) })
        assertEquals("当前订单不可取消", vm.tipMsg.value)
    }



    @Test
    fun o12ChangeAddressShowsTheReplyBody() {
        val id = order()
        val vm = OrderViewModel()
        // For a changed address, tipMsg carries the whole reply body, which is parsed here for its
        // message field.
        assertEquals("收货地址已修改", JSON.parseObject(vm.tipMsg.next { vm.orderChangeAddress(id, address()) }).getString("message"))
    }


    @Test
    fun o14OrderListsPlainAndCustom() {
        VmSupport.login()
        val vm = OrderViewModel()
        assertEquals("SO20231101005002", vm.listData.next { vm.orderList(4, 1, false) }.data[0].order_no)
        // With the fourth argument true, the list comes from the custom-made orders instead of the
        // plain ones.
        assertEquals("CM20231201005001", vm.listData.next { vm.orderList(0, 1, false, true) }.data[0].order_no)
    }

    @Test
    fun o15CustomerServiceWeChatIsTheDataText() {
        val vm = OrderViewModel()
        assertEquals("shop_kefu01", vm.kf.next { vm.weChatInfo() })
    }

    @Test
    fun m9CouponsFilteredByAmountOnlyWhenGiven() {
        VmSupport.login()
        val sent = VmSupport.sent()
        val vm = CouponViewModel()
        // Without an amount, both coupons come back with 302 first. With 2000, only 301 qualifies,
        // and order_amount is absent in the first request and "2000" in the second.
        assertEquals(listOf("302", "301"), vm.data.next { vm.couponList() }!!.map { it.id })
        assertEquals(listOf("301"), vm.data.next { vm.couponList("2000") }!!.map { it.id })
        assertEquals(listOf(null, "2000"), sent.map { it.params()["order_amount"] })
    }
}
