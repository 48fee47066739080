/*
 * Wraps the helpdesk ChatClient singleton in one Kotlin object. setEaseUIProvider fills the shared
 * UIProvider that chat rows and notifications read, login and logout handle the chat account, and
 * openServicePage builds the chat intent through IntentBuilder. Answers to LoginInterface run on
 * the main thread through onMain, whatever thread the SDK answers on. welCome puts a greeting into
 * the local conversation so a new chat does not open empty.
 */
package com.fenmevex.kefu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.fenmevex.kefu.easy_ui.provider.UIProvider
import com.fenmevex.kefu.helper.MessageHelper
import com.fenmevex.kefu.interfaces.LoginInterface
import com.fenmevex.kefu.util.IntentBuilder
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.model.ContentFactory
import org.json.JSONException

/**
 * Customer-service chat: login/logout of the chat account, the chat page, and what incoming
 * messages mean.
 */
object UnicornController {

    private const val WELCOME_TEXT = "您好，请问有什么可以帮您？"

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once, when the object is first used, so the listener is added a single time however
     * many calls follow.
     */
    init {
        ChatClient.getInstance().chatManager().addMessageListener(UnicornMessageListener())
    }

    /** Chat rows show this visitor (avatar "1" = default drawable); notifications carry nick and phone. */
    fun setEaseUIProvider(context: Context, avatar: String, nickName: String, phone: String) {
        val uiProvider = UIProvider.getInstance()
        uiProvider.userProfileProvider = UserProfileProviderImpl(avatar, nickName)
        // The application context is kept, because the UIProvider singleton holds this provider
        // past any one screen.
        uiProvider.notifier.notificationInfoProvider =
            NotificationInfoProviderImpl(context.applicationContext, nickName, phone)
    }

    /** Logs the chat account in (already logged in as it: success at once); answers on the main thread. */
    fun login(username: String, password: String, loginInterface: LoginInterface) {
        val client = ChatClient.getInstance()
        // Only a matching user name takes the shortcut; a different logged-in account goes through
        // client.login.
        if (client.isLoggedInBefore && client.currentUserName() == username) {
            onMain { loginInterface.success() }
            return
        }
        client.login(username, password, object : Callback {
            override fun onSuccess() {
                onMain { loginInterface.success() }
            }

            override fun onError(code: Int, error: String?) {
                // A null message becomes an empty string, because LoginInterface.error takes a
                // non-null String.
                onMain { loginInterface.error(error ?: "") }
            }
        })
    }

    fun logout() {
        ChatClient.getInstance().logout()
    }

    fun openServicePage(context: Context, im: String, displayName: String, phone: String) {
        val intent = IntentBuilder(context)
            .setServiceIMNumber(im)
            .setVisitorInfo(ContentFactory.createVisitorInfo(null).nickName(displayName).phone(phone))
            .setShowUserNick(true)
            .build()
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** As above; a bundle with a "type" (1 goods, 2 order) first sends the goods/order track. */
    fun openServicePage(context: Context, im: String, displayName: String, phone: String, bundle: Bundle) {
        if (bundle.containsKey("type")) {
            val track = MessageHelper.createVisitorTrack(context, bundle, bundle.getInt("type"))
            // The text is the bundle's goods_name, or empty when it is missing. The track is
            // attached to it and sent to im before the chat page opens.
            val message = Message.createTxtSendMessage(bundle.getString("goods_name") ?: "", im)
            message.addContent(track)
            ChatClient.getInstance().chatManager().sendMessage(message)
        }
        openServicePage(context, im, displayName, phone)
    }

    /** Greets the visitor from [im] unless that service already wrote in this conversation. */
    fun welCome(im: String) {
        val chatManager = ChatClient.getInstance().chatManager()
        val conversation = chatManager.getConversation(im)
        // Any received message counts as the service having written; a missing or empty
        // conversation gets the greeting.
        if (conversation != null && conversation.allMessages.any { it.direct() == Message.Direct.RECEIVE }) return
        // Built as a message received from im by the current user, so it shows on the service's
        // side of the chat.
        val message = Message.createReceiveMessage(Message.Type.TXT)
        message.setFrom(im)
        message.setTo(ChatClient.getInstance().currentUserName())
        message.setBody(EMTextMessageBody(WELCOME_TEXT))
        chatManager.receiveMessages(listOf(message))
    }

    /** The chat here has no video calls. */
    fun isVideoCalling(): Boolean = false

    /** The event name of a notification message: "weichat": {"event": {"eventName": ...}}. */
    fun getEventNameByNotification(message: Message): String? = try {
        // getJSONObject and getString throw JSONException for a missing key, and that is caught
        // into null.
        message.getJSONObjectAttribute("weichat")?.getJSONObject("event")?.getString("eventName")
    } catch (e: JSONException) {
        null
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs at once, so login's answer can arrive before login
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
    }
}
