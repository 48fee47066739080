/*
 * Drives the chat module through the chat SDK's in-process client: messages built by incoming()
 * are handed to receiveMessages, and the module's listeners, providers and helpers are checked for
 * what they derive from each sender and "weichat" attribute. UnicornController.setEaseUIProvider
 * must run before the row and notification providers are read, since they take the visitor's nick
 * and phone from it. ListenerManager and ImageCache are singletons shared across tests, so
 * listeners are unregistered afterwards and the cache size is compared to its earlier value rather
 * than to zero.
 */
package com.fenmevex.jzh.chat

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.robolectric.RuntimeEnvironment
import app.chat.error.ErrorCodeMapper
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.kefu.UnicornController
import com.fenmevex.kefu.easy_ui.provider.UIProvider
import com.fenmevex.kefu.helper.MessageHelper
import com.fenmevex.kefu.interfaces.IListener
import com.fenmevex.kefu.interfaces.LoginInterface
import com.fenmevex.kefu.util.Config
import com.fenmevex.kefu.util.ImageCache
import com.fenmevex.kefu.util.ListenerManager
import com.fenmevex.kefu.util.UserUtil
import com.fenmevex.kefu.vm.ChatViewModel
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.Message
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.NoSuchAlgorithmException

/** K3–K12 and N7: what the chat module does with messages, rows, notifications, errors and its caches. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Builds a received text message; the optional JSON goes under the "weichat" attribute, where
     * the module looks for the agent nickname, the official account name and events.
     */
    private fun incoming(from: String, text: String, weichat: String? = null) =
        Message.createReceiveMessage(Message.Type.TXT).apply {
            setFrom(from); setBody(EMTextMessageBody(text))
            weichat?.let { setAttribute("weichat", JSONObject(it)) }
        }

    /**
     * Passes the messages to the chat manager as if they had arrived from the server, which fires
     * the module's message listeners.
     */
    private fun deliver(vararg msgs: Message) = ChatClient.getInstance().chatManager().receiveMessages(msgs.toList())

    @Test
    fun chatRowsShowAgentAndVisitorNicks() {
        UnicornController.setEaseUIProvider(ctx, "1", "游客[u1]", "13800000001")
        val rows = UIProvider.getInstance().userProfileProvider
        val nick = TextView(ctx)
        // A sender id with this prefix is shown under a fixed agent name rather than the sender
        // id, while other senders use the agent nickname from "weichat".
        rows.setNickAndAvatar(ctx, incoming("kefuchannelimid_000000", "hi"), null, nick)
        assertEquals("示例客服", nick.text.toString())
        rows.setNickAndAvatar(ctx, incoming("kf_9", "hi", """{"agent":{"nickname":"小美","avatar":""}}"""), null, nick)
        assertEquals("小美", nick.text.toString())
        // An outgoing message shows the visitor nick passed to setEaseUIProvider, whoever the
        // recipient is.
        rows.setNickAndAvatar(ctx, Message.createTxtSendMessage("hello", "kf_9"), null, nick)
        assertEquals("游客[u1]", nick.text.toString())
    }

    @Test
    fun agentHelperKeepsSenderIdWithoutAgentNickname() {
        val nick = TextView(ctx)
        // An empty agent nickname falls back to the sender id.
        UserUtil.setAgentNickAndAvatar(ctx, incoming("kf_9", "hi", """{"agent":{"nickname":""}}"""), null, nick)
        assertEquals("kf_9", nick.text.toString())
    }

    @Test
    fun notificationTextAndTapTargetNameTheConversation() {
        UnicornController.setEaseUIProvider(ctx, "1", "游客[u1]", "13800000001")
        val info = UIProvider.getInstance().notifier.notificationInfoProvider
        val msg = incoming("kf_n", "好的[微笑]再见[abcd]", """{"official_account":{"name":"小美"}}""")
        val expr = ctx.getString(R.string.noti_text_expression)
        // Known bracketed expressions become the localized expression text, unknown bracketed
        // tokens stay as typed, and the sender id prefixes the text.
        assertEquals("kf_n: 好的${expr}再见[abcd]", info.getDisplayedText(msg))

        // The message is delivered first so the launch intent is built for a conversation that
        // exists; its title comes from the official account name, and the visitor info carries the
        // phone given earlier.
        deliver(msg)
        val intent = info.getLaunchIntent(msg)!!
        assertEquals("kf_n", intent.getStringExtra(Config.EXTRA_SERVICE_IM_NUMBER))
        assertEquals("小美", intent.getStringExtra(Config.EXTRA_TITLE_NAME))
        assertTrue(intent.getBooleanExtra(Config.EXTRA_SHOW_NICK, false))
        assertEquals("13800000001", JSONObject(intent.getStringExtra(Config.EXTRA_VISITOR_INFO)!!).getString("phone"))
    }

    @Test
    fun incomingTicketEventReachesListenersAndScoreRequestIsAnswered() {
        UnicornController.login("u_t", "pw", object : LoginInterface {
            override fun success() {}
            override fun error(err: String) {}
        })
        val seen = ArrayList<String>()
        val listener = IListener { name, event -> seen.add("$name $event") }
        ListenerManager.getInstance().registerListener(listener)
        // A message flagged for scoring should end up with the flag cleared and an "inviteEnquiry"
        // attribute added.
        val score = incoming("kf_t", "请评价").apply { setIsNeedToScore(true) }
        val cmd = Message.createReceiveMessage(Message.Type.CMD).apply { setBody(EMCmdMessageBody("refresh")) }
        deliver(
            incoming("kf_t", "", """{"event":{"eventName":"TicketStatusChangedEvent","ticket":{"id":5}}}"""),
            incoming("kf_t", "", """{"event":{"eventName":"OtherEvent"}}"""),
            score, cmd
        )
        ListenerManager.getInstance().unRegisterListener(listener)

        // Only the ticket status event reaches listeners, with the ticket object as JSON text; the
        // other event name, the score message and the command message produce nothing.
        assertEquals(listOf("TicketStatusChangedEvent {\"id\":5}"), seen)
        assertFalse(score.isNeedToScore)
        assertNotNull(score.getJSONObjectAttribute("inviteEnquiry"))
    }

    @Test
    fun listenersAreCalledOnceAndNotAfterUnregistering() {
        val seen = ArrayList<String>()
        val listener = IListener { name, _ -> seen.add(name) }
        val manager = ListenerManager.getInstance()
        manager.registerListener(listener)
        // Registering the same listener twice still delivers once per broadcast, and after
        // unregistering it gets nothing.
        manager.registerListener(listener)
        manager.sendBroadCast("CommentCreatedEvent", null)
        manager.unRegisterListener(listener)
        manager.sendBroadCast("CommentCreatedEvent", null)
        assertEquals(listOf("CommentCreatedEvent"), seen)
    }

    @Test
    fun visitorTrackForOrderWithoutLinkAndUnknownRole() {
        val bundle = Bundle().apply { putString("order_id", "7"); putString("price", "20"); putString("goods_name", "NO1") }
        // With role 3 the order track has title "订单编号：" plus the goods name, an empty item_url and
        // the price prefixed with ￥; an unknown role such as 9 yields an empty title and url.
        val noLink = MessageHelper.createVisitorTrack(ctx, bundle, 3).content
        assertEquals("订单编号：NO1", noLink.getString("title"))
        assertEquals("", noLink.getString("item_url"))
        assertEquals("￥20", noLink.getString("price"))
        val unknown = MessageHelper.createVisitorTrack(ctx, bundle, 9).content
        assertEquals("" to "", unknown.getString("title") to unknown.getString("item_url"))
    }

    @Test
    fun bitmapCacheCountsPixelBytes() {
        val cache = ImageCache.getInstance()
        val before = cache.cache.size()
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        cache.put("avatar", bitmap)
        assertSame(bitmap, cache.get("avatar"))
        // The cache weighs entries by bytes: 10 × 10 pixels × 4 bytes each for ARGB_8888 = 400.
        assertEquals(before + 400, cache.cache.size())
    }

    @Test
    fun chatModuleFetchesServiceWeChat() {
        TestSupport.useServer()
        val vm = ChatViewModel()
        vm.weChatInfo()
        // weChatInfo fetches in the background, so the test polls until kf is set.
        TestSupport.waitUntil { vm.kf.value != null }
        assertEquals("shop_kefu01", vm.kf.value)
    }

    @Test
    fun chatErrorCodesFollowTheException() {
        // A NoSuchAlgorithmException maps to 503 whatever its message; otherwise the message
        // decides: "User removed" with "conflict" gives 207, "conflict" alone 206, and anything
        // else, including no message, 1.
        assertEquals(503, ErrorCodeMapper.toErrorCode(NoSuchAlgorithmException("x")))
        assertEquals(207, ErrorCodeMapper.toErrorCode(Exception("User removed; conflict")))
        assertEquals(206, ErrorCodeMapper.toErrorCode(Exception("conflict")))
        assertEquals(1, ErrorCodeMapper.toErrorCode(Exception()))
    }

    @Test
    fun cancelBroadcastRemovesOnlyThatNotification() {
        val nm = NotificationManagerCompat.from(ctx)
        val n = NotificationCompat.Builder(ctx, "chat").setSmallIcon(android.R.drawable.ic_dialog_info).build()
        nm.notify("7", 7, n)
        nm.notify("8", 8, n)
        val receiver = Intent().setClassName(ctx as Context, "com.hyphenate.notification.receiver.a")
        // The broadcast without notifyId must cancel nothing, and the one with notifyId 7 cancels
        // only the notification posted with tag "7" and id 7; both are dispatched when the main
        // looper is idled.
        ctx.sendBroadcast(Intent(receiver as Intent))
        ctx.sendBroadcast(Intent(receiver as Intent).putExtra("notifyId", 7))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val shadow = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        assertNull(shadow.getNotification("7", 7))
        assertNotNull(shadow.getNotification("8", 8))
    }
}
