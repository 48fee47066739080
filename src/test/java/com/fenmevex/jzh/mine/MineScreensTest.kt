/*
 * Opens each screen reached from the mine tab against the local test server and checks it against
 * the server's own data, read back through VmSupport.api. The row helper waits for a list to fill
 * and lays it out so that row views exist. VmSupport.sent with a hook rewrites response bodies so
 * that every withdrawal status can be shown at once. Calling sent() again without a hook lets
 * later responses through unchanged.
 */
package com.fenmevex.jzh.mine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppStorage
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.CollectActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.HistoryActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.MyCaptureActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.PersonDataActivity
import com.fenmevex.jzh.mgm.ui.activity.popularize.PopularizeActivity
import com.fenmevex.jzh.mgm.ui.activity.popularize.ShareRecordActivity
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Screens the mine tab opens: profile, favourites, history, QR scan, promotion centre, share and withdrawal records. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    /**
     * Only the side effect is needed: it points the app's requests at the test server for this
     * instance.
     */
    init { TestSupport.useServer() }

    /**
     * Waits until the adapter holds more than i items, then forces a measure and a 1000×4000
     * layout, because findViewHolderForAdapterPosition gives null for a row that was never laid
     * out. By default it uses the EasyRecyclerView's inner list.
     */
    private fun row(a: Activity, i: Int, rv: RecyclerView = a.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).recyclerView): View {
        TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) > i }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun m12ProfileSavedKeepsEveryFieldAndTellsTheMineTab() {
        val mobile = VmSupport.newUser()
        val events = ArrayList<String>()
        LiveEventBus.get<String>("EVENT_UPDATE_USER_INFO").observeForever { events.add(it) }
        val a = Robolectric.buildActivity(PersonDataActivity::class.java).setup().get()
        // Waiting for the mobile number makes sure the profile has loaded before any field is
        // edited, so the load cannot overwrite the edits.
        TestSupport.waitUntil { a.findViewById<TextView>(R.id.tvMobile).text == mobile }
        a.findViewById<EditText>(R.id.etNickname).setText("小新")
        a.findViewById<RadioButton>(R.id.rbGender2).isChecked = true
        a.findViewById<EditText>(R.id.etBirthday).setText("2000-01-02")
        a.findViewById<View>(R.id.tvSave).performClick()
        TestSupport.waitUntil { events.isNotEmpty() }
        // The save posts the event name itself as its payload.
        assertEquals(listOf("EVENT_UPDATE_USER_INFO"), events)
        assertEquals("小新", AppStorage.getUserInfo()!!.nickname)
        a.findViewById<EditText>(R.id.etNickname).setText("小新2")
        Thread.sleep(700)
        a.findViewById<View>(R.id.tvSave).performClick()
        TestSupport.waitUntil { events.size == 2 }
        // Read straight from the server, this shows the second save kept the gender (the second
        // radio button, "2") and the birthday from the first save, not only the new nickname.
        val info = api("v1/user/user/info").getJSONObject("data")
        assertEquals(listOf("小新2", "2", "2000-01-02"), listOf(info.getString("nickname"), info.getString("gender"), info.getString("birthday")))
    }

    @Test
    fun m4FavouriteTappedReturnsItsCategory() {
        VmSupport.newUser()
        // Favouriting goods 3 gives the list one row, and that goods' category is "2", which the
        // tapped row must return as its result.
        api("v1/user/favorites/add", "goods_id" to "3")
        val a = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        row(a, 0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("2", shadowOf(a).resultIntent.getStringExtra("category_id"))
    }

    @Test
    fun historyListsSeenGoodsAndALongPressRemovesOne() {
        VmSupport.newUser()
        // Opening the detail of goods 3 records it in the history, so the list has one row.
        api("v3/goods/detail", "id" to "3")
        val a = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val row = row(a, 0)
        assertEquals("花语女戒", row.findViewById<TextView>(R.id.tvTitle).text)
        row.performLongClick()
        TestSupport.waitUntil { a.adapter.data.isEmpty() }
        // The long press removes the record at the server as well as from the adapter.
        assertEquals(0, api("v1/history/list").getJSONObject("data").getJSONArray("data").size)
    }

    @Test
    fun m3ScanReturnsTheDecodedText() {
        val a = Robolectric.buildActivity(MyCaptureActivity::class.java).setup().get()
        val bits = QRCodeWriter().encode("https://m.shop.example/x", BarcodeFormat.QR_CODE, 120, 120)
        val frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        // A blank bitmap holds no code, so decode returns false.
        assertFalse(a.decode(frame))
        // Copies the QR bit matrix into the bitmap pixel by pixel, black for set bits and white
        // otherwise.
        for (x in 0 until 120) for (y in 0 until 120) frame.setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        a.decode(frame)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("https://m.shop.example/x", shadowOf(a).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    @Test
    fun m14PromotionCentreShowsTheBalance() {
        VmSupport.login()
        val a = Robolectric.buildActivity(PopularizeActivity::class.java).setup().get()
        val pop = api("v1/user/user/pop").getJSONObject("data")
        // The balance is compared as the server's string, so the screen must show it without
        // reformatting.
        TestSupport.waitUntil { a.findViewById<TextView>(R.id.tvBalance).text == pop.getString("balance") }
        assertEquals(pop.getString("invite_success_amount"), a.findViewById<TextView>(R.id.tvInvite).text)
    }

    @Test
    fun m15WithdrawalRowsTellTheirStatus() {
        VmSupport.login()
        // Only the withdraw list response is rewritten. Its first row becomes a template, and the
        // rows are replaced by three copies with status 1, 2 and 3 and the same fail reason, so
        // all three status texts appear on one screen.
        VmSupport.sent { path, body ->
            if (!path.endsWith("withdraw/list")) body else JSON.parseObject(body).also { env ->
                val rows = env.getJSONObject("data").getJSONArray("data")
                val paid = rows.getJSONObject(0)
                rows.clear()
                listOf("1", "2", "3").forEach { rows.add((paid.clone() as JSONObject).fluentPut("status", it).fluentPut("fail_reason", "卡号有误")) }
            }.toJSONString()
        }
        val a = Robolectric.buildActivity(ShareRecordActivity::class.java).setup().get()
        a.findViewById<View>(R.id.rbDraw).performClick()
        val rv = a.findViewById<RecyclerView>(R.id.rvRecord)
        // Waiting for row 2 first ensures all three rewritten rows have arrived before any is
        // read.
        row(a, 2, rv)
        val texts = (0..2).map { row(a, it, rv).findViewById<TextView>(R.id.tx_status).text.toString() }
        // Without a hook, sent() drops the rewrite, so requests made after this point see the
        // server's real bodies.
        VmSupport.sent()
        // Status 1 reads as under review, 2 as paid with the bank serial, and 3 shows its fail
        // reason.
        assertEquals(listOf("提现申请正在后台审核中", "已到账 银行流水：T20231127001", "卡号有误"), texts)
        // The divider shows under the middle row and is hidden under the last one.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(1, 2).map { row(a, it, rv).findViewById<View>(R.id.line).visibility })
    }

    @Test
    fun m14ShareRecordsListTheInvitesAndTheIncomeEachInItsTab() {
        VmSupport.login()
        val a = Robolectric.buildActivity(ShareRecordActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvRecord)
        fun values() = (0..1).map { row(a, it, rv).findViewById<TextView>(R.id.tvValue).text.toString() }
        // The invites tab shows masked mobiles in the order the server lists them.
        assertEquals(listOf("138****0004", "138****0003"), values())
        a.findViewById<View>(R.id.rbIncome).performClick()
        // The income tab re-binds the same list, so the same row positions now show amounts.
        assertEquals(listOf("50.00", "50.00"), values())
    }
}
