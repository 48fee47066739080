/*
 * Runs the app's view models against the test server and checks three things. Failures reach the
 * base view model's state stream as message events. A login token is sent with user requests. Each
 * rxhttp cache mode reads and writes the cache as its name says. Pointing ApiConfig.BASE_URL at an
 * address with nothing listening simulates being offline, and the cache-mode tests compare
 * category names loaded online with those loaded offline.
 */
package com.fenmevex.jzh.net

import app.base.config.ApiConfig
import app.common.AppStorage
import app.dialog.MessageEvent
import com.alibaba.fastjson.JSON
import com.fenmevex.base.base.StateActionEvent
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel
import com.fenmevex.jzh.mgm.vm.PersonViewModel
import com.fenmevex.jzh.mgm.vm.SplashViewModel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.wrapper.cahce.CacheMode

/** Requests of the app's view models against the shop API stand-in, their errors and the cache modes. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Nothing listens here, so requests fail to connect.
     */
    private val offline = "http://127.0.0.1:1/"

    @Before
    fun setUp() {
        // Runs before each test and points BASE_URL back at the server, which undoes the
        // repointing several tests do.
        TestSupport.useServer()
    }

    /**
     * Collects the text of every MessageEvent in arrival order. observeForever needs no lifecycle
     * owner, so a bare view model can be watched.
     */
    private fun messages(vm: com.fenmevex.base.base.BaseViewModel): List<String?> {
        val seen = ArrayList<String?>()
        vm.mStateLiveData.observeForever { e: StateActionEvent -> if (e is MessageEvent) seen.add(e.message) }
        return seen
    }

    @Test
    fun guestChatAccountIsFetchedOnceAndStored() {
        // Fetches a guest chat account and stores its name and password.
        SplashViewModel().hx()
        TestSupport.waitUntil { AppStorage.getString("SP_HX_NAME") != null }
        assertTrue(AppStorage.getString("SP_HX_NAME")!!.isNotEmpty())
        assertTrue(AppStorage.getString("SP_HX_PWD")!!.isNotEmpty())
    }

    @Test
    fun loginTokenIsSentAndUserRequestsAnswer() {
        // Logs in with a plain OkHttp call so that only the token, not the app's request stack, is
        // under test.
        val body = OkHttpClient().newCall(
            Request.Builder().url(ApiConfig.BASE_URL + "v1/auth/login-by-password")
                .post(FormBody.Builder().add("mobile", "13800000001").add("password", "123456").build()).build()
        ).execute().body!!.string()
        AppStorage.putString("TOKEN", JSON.parseObject(body).getJSONObject("data").getString("token"))
        val vm = PersonViewModel()
        vm.userInfo()
        TestSupport.waitUntil { vm.userData.value != null }
        assertEquals("13800000001", vm.userData.value!!.mobile)
    }

    @Test
    fun failuresEndInTheBaseViewModelsMessage() {
        val vm = PersonViewModel()
        val seen = messages(vm)
        // No token is stored yet, so the user request fails with the expired-login message.
        vm.userInfo()
        TestSupport.waitUntil { seen.isNotEmpty() }
        assertEquals("登录已失效，请重新登录", seen[0])

        // A path unknown to the server yields the not-found message.
        ApiConfig.BASE_URL = TestSupport.server.baseUrl() + "nowhere/"
        vm.userInfo()
        TestSupport.waitUntil { seen.size > 1 }
        assertEquals("接口不存在", seen[1])

        ApiConfig.BASE_URL = offline
        vm.userInfo()
        TestSupport.waitUntil { seen.size > 2 }
        assertEquals("网络连接失败，请检查网络", seen[2])
    }

    /** Loads the categories with [mode] and gives the category names, or the error text. */
    private fun categories(mode: CacheMode): String {
        val vm = ClassifyViewModel()
        vm.goodsCategory(mode)
        // Waiting for either data or an error lets a failing mode return "error" instead of
        // stalling the wait.
        TestSupport.waitUntil { vm.data.value != null || vm.firstError.value != null }
        return vm.data.value?.category?.joinToString { it.name } ?: "error"
    }

    @Test
    fun networkOnlyNeitherWritesNorReadsTheCache() {
        // A network-only success must not write the cache, so cache-only finds nothing afterwards
        // and a second network-only load fails offline.
        assertTrue(categories(CacheMode.ONLY_NETWORK) != "error")
        ApiConfig.BASE_URL = offline
        assertEquals("error", categories(CacheMode.ONLY_CACHE))
        assertEquals("error", categories(CacheMode.ONLY_NETWORK))
    }

    @Test
    fun successWritesTheCacheThatCacheOnlyReads() {
        // A successful load writes the cache, and cache-only then returns the same names offline.
        val online = categories(CacheMode.NETWORK_SUCCESS_WRITE_CACHE)
        ApiConfig.BASE_URL = offline
        assertEquals(online, categories(CacheMode.ONLY_CACHE))
    }

    @Test
    fun failedNetworkFallsBackToTheCache() {
        ApiConfig.BASE_URL = offline
        // Offline with no cache yet, the fallback has nothing to read.
        assertEquals("error", categories(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE))
        TestSupport.useServer()
        // Once online, the load succeeds and stores the cache that the offline call below reads.
        val online = categories(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        ApiConfig.BASE_URL = offline
        assertEquals(online, categories(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE))
    }

    @Test
    fun cacheFirstGoesToTheNetworkOnlyWithoutACache() {
        // With no cache the first call goes to the network and stores the result, so the offline
        // call is served from the cache.
        val online = categories(CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK)
        ApiConfig.BASE_URL = offline
        assertEquals(online, categories(CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK))
    }
}
