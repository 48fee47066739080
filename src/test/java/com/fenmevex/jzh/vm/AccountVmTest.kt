/*
 * Drives the account-side view models against the test server from TestSupport.useServer. Each
 * test first signs in the seeded user or registers a fresh one through VmSupport, so the stored
 * token goes with every later request. It then calls one view-model method inside LiveData.next
 * and asserts on the value that LiveData emits next, or on the tipMsg text. When VmSupport.sent is
 * started before the view model runs, it records the outgoing requests, so a test can also check
 * which parameters were sent. Later calls build on the server state that earlier steps left.
 */
package com.fenmevex.jzh.vm

import android.os.Looper
import app.base.config.ApiConfig
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.vm.AddressViewModel
import com.fenmevex.jzh.mgm.vm.BankViewModel
import com.fenmevex.jzh.mgm.vm.CustomViewModel
import com.fenmevex.jzh.mgm.vm.MineViewModel
import com.fenmevex.jzh.mgm.vm.PersonViewModel
import com.fenmevex.jzh.mgm.vm.RecordViewModel
import com.fenmevex.jzh.vm.VmSupport.api
import com.fenmevex.jzh.vm.VmSupport.next
import com.fenmevex.jzh.vm.VmSupport.params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** Account jobs of the view models: addresses, profile, bank cards, promotion records, feedback, custom-made, mine page, logout. */
@RunWith(RobolectricTestRunner::class)
class AccountVmTest {
    /**
     * Runs for every test instance, so the server is ready before each test body; the reference is
     * kept for reading SMS codes with lastSmsCode.
     */
    private val server = TestSupport.useServer()

    /**
     * Adds a new address (type 0 with an empty id) with a fixed mobile, area and street, and
     * returns the Boolean that dataChange emits, so callers can assert that the server accepted
     * it.
     */
    private fun AddressViewModel.add(name: String, isDefault: String) =
        dataChange.next { addressEdit(0, "", isDefault, name, "13900000001", "浙江省 杭州市 西湖区", "文一路 1 号") }

    @Test
    fun m11AddedDefaultAddressTakesTheFlagFromTheOthers() {
        // A fresh user starts with no addresses, so the order of the list depends only on the
        // additions in this test.
        VmSupport.newUser()
        val vm = AddressViewModel()
        assertTrue(vm.add("张三", "2"))
        assertEquals("添加成功", vm.tipMsg.value)
        vm.add("李四", "2")
        vm.add("王五", "1")
        val rows = vm.dataList.next { vm.addressList() }.data
        // The default row comes first. The second address is added with "2", which takes the flag
        // from the first, so the first drops to "1". The third is added with "1" and stays
        // non-default.
        assertEquals(listOf("李四" to "2", "张三" to "1", "王五" to "1"), rows.map { it.recipient to it.is_default })
        // An empty recipient is refused: dataChange emits false, and tipMsg carries the server's
        // message naming the missing parameter.
        assertFalse(vm.dataChange.next { vm.addressEdit(0, "", "2", "", "13900000001", "a", "b") })
        assertEquals("缺少参数 recipient", vm.tipMsg.value)
    }

    @Test
    fun m11OnlyAnEditSendsTheId() {
        VmSupport.newUser()
        // Recording starts after sign-in, so the list holds only the view model's requests.
        val sent = VmSupport.sent()
        val vm = AddressViewModel()
        vm.add("张三", "1")
        val id = vm.dataList.next { vm.addressList() }.data[0].id
        assertTrue(vm.dataChange.next { vm.addressEdit(1, id, "1", "张三丰", "13900000001", "a", "b") })
        // Of the two POSTs, the add (type 0) carries no id key, which reads back as null from
        // params(), and the edit (type 1) carries the address id.
        assertEquals(listOf(null, id), sent.filter { it.method == "POST" }.map { it.params()["id"] })
        assertEquals("张三丰", vm.dataList.next { vm.addressList() }.data.single().recipient)
    }

    @Test
    fun m11DefaultAndDeletePostThePositionOnlyWhenAccepted() {
        VmSupport.newUser()
        val vm = AddressViewModel()
        vm.add("张三", "1")
        val id = vm.dataList.next { vm.addressList() }.data[0].id
        // Once accepted, setDefault and addressDelete emit the list position that was passed in,
        // not the id. After the delete, both calls on the same id get the not-found tip instead of
        // a position.
        assertEquals(2, vm.defaultChange.next { vm.setDefault(id, 2) })
        assertEquals(0, vm.removeData.next { vm.addressDelete(id, 0) })
        assertEquals("收货地址不存在", vm.tipMsg.next { vm.addressDelete(id, 0) })
        assertEquals("收货地址不存在", vm.tipMsg.next { vm.setDefault(id, 0) })
    }

    @Test
    fun m11CustomMadeOrderAddressConfirmed() {
        VmSupport.login()
        val vm = AddressViewModel()
        // Uses the seeded user's custom-made order and address ids; customConfirm emits the
        // address id.
        assertEquals("901", vm.customConfirm.next { vm.customMadeConfirm("901", "5001") })
    }

    @Test
    fun m12ProfileAvatarAndWeChat() {
        val mobile = VmSupport.newUser()
        val vm = PersonViewModel()
        assertEquals("新昵称", vm.userData.next { vm.userProfile(1, "新昵称", "2000-01-01") }.nickname)
        // avatarData is ApiConfig.OSS_HOST followed by the relative key that was passed in.
        assertEquals(ApiConfig.OSS_HOST + "avatars/me.png", vm.avatarData.next { vm.setAvatar("avatars/me.png") })
        assertEquals("wx-$mobile", vm.wxData.next { vm.userBindWeChat("wx-$mobile") })
        // Binding a second, different openid for the same user gets the generic request-error tip
        // rather than a value on wxData.
        assertEquals("请求错误", vm.tipMsg.next { vm.userBindWeChat("wx-openid-2") })
    }

    @Test
    fun m13BankCardsAddListAndDelete() {
        val mobile = VmSupport.newUser()
        val vm = BankViewModel()
        // The bank catalogue is seeded data, compared here as id/name pairs in server order.
        assertEquals(listOf("1" to "示例银行", "2" to "样板银行"), vm.bankList.next { vm.bankList() }.map { it.id to it.name })
        // An SMS is sent first so the server holds a code for this mobile; lastSmsCode reads it
        // back as addBank's verification argument.
        api("v1/auth/send-sms", "mobile" to mobile, post = true)
        val added = vm.addData.next { vm.addBank("1", "张三", "6222000011113333", "示例银行西湖支行", server.lastSmsCode(mobile)) }
        val card = vm.myBank.next { vm.cardList() }.single()
        // The card list shows the bank name looked up from catalogue id "1" and only the last four
        // digits of the number.
        assertEquals(listOf(added.id, "示例银行", "张三", "**** 3333"), listOf(card.id, card.bank_name, card.name, card.card_number))
        val id = card.id
        // A new user has no balance, so withdrawing 10 to this card emits false and leaves the
        // insufficient-balance tip.
        assertFalse(vm.drawData.next { vm.withdrawAdd(id, "10") })
        assertEquals("可提现余额不足", vm.tipMsg.value)
        // delData emits the deleted card id. Deleting the same card again gets the not-found tip.
        assertEquals(id, vm.delData.next { vm.delBank(id) })
        assertEquals("银行卡不存在", vm.tipMsg.next { vm.delBank(id) })
    }


    @Test
    fun m14GetListTypesAndDates() {
        VmSupport.login()
        val sent = VmSupport.sent()
        val vm = RecordViewModel()
        // indexFrom echoes the first argument. Type 0 goes to invite-list, while types 1 and 2
        // both go to pop-income.
        assertEquals(0, vm.shareList.next { vm.getList(0, 1) }.indexFrom)
        assertEquals(2, vm.shareList.next { vm.getList(2, 1, "0") }.indexFrom)
        vm.shareList.next { vm.getList(1, 1, "2023-12-06") }
        // The expected date parameter is the start of that day in the JVM's zone as epoch seconds,
        // so the assertion holds in any zone. The "0" argument is passed through unchanged, and
        // type 0 sends no date at all.
        val day = LocalDate.parse("2023-12-06").atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toString()
        assertEquals(listOf("/v1/user/user/invite-list", "/v1/user/user/pop-income", "/v1/user/user/pop-income"), sent.map { it.url.encodedPath })
        assertEquals(listOf(null, "0", day), sent.map { it.params()["date"] })
    }


    @Test
    fun cm10RuleCasesAndDetail() {
        // No sign-in: the rule, cases and detail are public.
        val vm = CustomViewModel()
        assertEquals("http://oss.shop.example/custom/rule.png?format=webp", vm.ruleData.next { vm.rule() }.image.webp)
        assertEquals(3, vm.buyerShow.next { vm.showList(1) }.data.size)
        assertEquals("来图定制·星月项链", vm.customDetail.next { vm.getCustomDetail("202") }.name)
    }

    @Test
    fun cm10CustomOrders() {
        VmSupport.login()
        val vm = CustomViewModel()
        // Seeded order 5001 is first in the seeded user's custom-made list. In its current state,
        // confirming receipt is refused with a tip.
        assertEquals("5001", vm.listData.next { vm.orderList(1, false) }.data[0].id)
        assertFalse(vm.changeData.next { vm.orderDone("5001") })
        assertEquals("当前订单不可确认收货", vm.tipMsg.value)
    }

    @Test
    fun cm10LikesAndFavourites() {
        VmSupport.newUser()
        val vm = CustomViewModel()
        assertTrue(vm.addData.next { vm.userGoodAdd("202") })
        assertEquals("1", vm.isGoodData.next { vm.isGood("202") })
        // The like count is read straight from the API rather than fixed, so the assertion does
        // not depend on likes that earlier calls left on the server.
        val likes = api("v1/goods/good-amount", "goods_id" to "202").getJSONObject("data").getString("amount")
        assertEquals(likes, vm.goodNumData.next { vm.goodAmount("202") })
        assertTrue(vm.collectData.next { vm.favoritesAdd("202") })
        assertEquals("1", vm.isFavData.next { vm.isFav("202") })
        val favs = api("v1/goods/fav-amount", "goods_id" to "202").getJSONObject("data").getString("amount")
        assertEquals(favs, vm.numData.next { vm.favAmount("202") })
    }

    @Test
    fun mineCountersAndBanner() {
        VmSupport.newUser()
        val vm = MineViewModel()
        // For a new user, loadData fills userHome and, through the same call, banner, which is
        // read without waiting.
        val home = vm.userHome.next { vm.loadData() }
        // A new user has one message, an empty cart and no coupons.
        assertEquals(listOf(1, 0, 0), listOf(home.message_amount, home.cart_amount, home.coupon_amount))
        assertEquals("10", vm.banner.value!!.target_url)
        assertEquals("shop_kefu01", vm.kf.next { vm.weChatInfo() })
    }

    @Test
    fun mineAsksNothingForAGuest() {
        // No sign-in happens in this test. After refresh, the main looper is drained and 200 ms
        // are allowed for background work, and the recorder must still be empty.
        val sent = VmSupport.sent()
        MineViewModel().refresh()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(sent.isEmpty())
    }
}
