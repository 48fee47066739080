/*
 * Shared helpers for the view-model and web tests. The next and message functions attach an
 * observer before running the call, then poll with TestSupport.waitUntil until a new value
 * arrives. The login, newUser and signIn functions store TOKEN in AppStorage, which api reads for
 * its Authorization header. The sent function replaces the RxHttp client with a recording
 * interceptor. Calling it again installs a fresh client, so the earlier list stops growing.
 */
package com.fenmevex.jzh.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.config.ApiConfig
import app.common.AppStorage
import app.dialog.MessageEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.base.base.StateActionEvent
import com.fenmevex.jzh.bean.LoginBean
import com.fenmevex.jzh.TestSupport
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import rxhttp.RxHttpPlugins

/** Helpers of the view-model tests: the next value of a LiveData, sign-in, direct API calls and a record of what the app sent. */
object VmSupport {
    /** Runs [call] and waits for the next value of this LiveData. */
    fun <T> LiveData<T>.next(call: () -> Unit): T {
        val got = ArrayList<T>()
        val obs = Observer<T> { got.add(it) }
        // A LiveData that already holds a value hands it to a new observer straight away. Taking
        // the size after subscribing keeps that stale value from counting as the reply.
        observeForever(obs)
        val before = got.size
        call()
        TestSupport.waitUntil { got.size > before }
        removeObserver(obs)
        // If several values arrive before the wait ends, the latest one is returned.
        return got.last()
    }

    /** Runs [call] and waits for the error message the view model posts. */
    fun BaseViewModel.message(call: () -> Unit): String? {
        val got = ArrayList<StateActionEvent>()
        val obs = Observer<StateActionEvent> { got.add(it) }
        mStateLiveData.observeForever(obs)
        // Clearing after subscribing drops any state event the LiveData delivered on subscription,
        // so only events caused by call are seen.
        got.clear()
        call()
        TestSupport.waitUntil { got.any { it is MessageEvent } }
        mStateLiveData.removeObserver(obs)
        // Returns the first MessageEvent posted, even if others follow.
        return got.filterIsInstance<MessageEvent>().first().message
    }

    /** One API call outside the app (setup of server state); gives the envelope. */
    fun api(path: String, vararg params: Pair<String, String>, post: Boolean = false): JSONObject {
        val url = ApiConfig.BASE_URL + path
        // With no token stored, the header is sent empty.
        val b = Request.Builder().header("Authorization", AppStorage.getString("TOKEN") ?: "")
        if (post) b.url(url).post(FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build())
        else b.url(url + "?" + params.joinToString("&") { it.first + "=" + it.second })
        // A new OkHttpClient per call keeps these setup requests out of the recorder, which hooks
        // only RxHttp's client.
        return JSON.parseObject(OkHttpClient().newCall(b.build()).execute().body!!.string())
    }

    /** Signs in (seeded users: 13800000001/123456, 13800000002/abc12345); the app then sends the token. */
    fun login(mobile: String = "13800000001", password: String = "123456") {
        // Clearing the token first keeps a previous user's token off the login request.
        AppStorage.putString("TOKEN", "")
        AppStorage.putString("TOKEN", api("v1/auth/login-by-password", "mobile" to mobile, "password" to password, post = true)
            .getJSONObject("data").getString("token"))
    }

    /** Registers and signs in a new user by SMS; gives the mobile. */
    fun newUser(): String = smsLogin().getString("mobile")

    /** Registers a new user by SMS and keeps the token; gives the login reply (the login bean). */
    private fun smsLogin(): JSONObject {
        // Math.random() × 89999999 truncates to 0..89999998, so the suffix runs from 10000000 to
        // 99999998 and the mobile is always 11 digits; a random number keeps new users apart.
        val mobile = "139" + (10000000 + (Math.random() * 89999999).toInt())
        AppStorage.putString("TOKEN", "")
        api("v1/auth/send-sms", "mobile" to mobile, post = true)
        // The code is read from the server after send-sms, so the two calls must stay in this
        // order.
        val bean = api("v1/auth/login-by-sms", "mobile" to mobile, "code" to TestSupport.server.lastSmsCode(mobile), post = true).getJSONObject("data")
        AppStorage.putString("TOKEN", bean.getString("token"))
        return bean
    }

    /** A new user, logged in as the SMS login screen leaves it (token and the reply's login bean); gives the mobile. */
    fun signIn(): String = smsLogin().also { AppStorage.saveLoginInfo(it.toJavaObject(LoginBean::class.java)) }.getString("mobile")

    /** Records the app's requests from now on; [rewrite] may change a reply body (path, body -> body). */
    fun sent(rewrite: (String, String) -> String = { _, body -> body }): List<Request> {
        val seen = ArrayList<Request>()
        RxHttpPlugins.init(OkHttpClient.Builder().addInterceptor { chain ->
            seen.add(chain.request())
            val res = chain.proceed(chain.request())
            val body = res.body!!.string()
            // The body was consumed by string(), so a new one is built from the possibly rewritten
            // text with the original content type. The rewrite sees the encoded path.
            res.newBuilder().body(rewrite(chain.request().url.encodedPath, body).toResponseBody(res.body!!.contentType())).build()
        }.build())
        // The list is live: it keeps growing while this client stays installed in RxHttpPlugins.
        return seen
    }

    /** The parameters of a request: the query, or the form of a POST. */
    fun Request.params(): Map<String, String> = (body as? FormBody)?.let { f -> (0 until f.size).associate { f.name(it) to f.value(it) } }
        ?: url.queryParameterNames.associateWith { url.queryParameter(it)!! }
}
