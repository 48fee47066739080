/*
 * Drives the public catalogue view models, plus some signed-in likes and favourites, against the
 * test server that setUp prepares before every test. Some tests record the requests with
 * VmSupport.sent and compare their parameters. Two tests point ApiConfig.BASE_URL at loopback port
 * 1 so that later requests fail, then check the empty result and the cached home body. Tests that
 * expect no request drain the main looper and sleep before checking that the recorder is empty.
 */
package com.fenmevex.jzh.vm

import android.os.Looper
import app.base.config.ApiConfig
import app.common.AppStorage
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel
import com.fenmevex.jzh.mgm.vm.CommentViewModel
import com.fenmevex.jzh.mgm.vm.HomeViewModel
import com.fenmevex.jzh.mgm.vm.SearchViewModel
import com.fenmevex.jzh.mgm.vm.SplashViewModel
import com.fenmevex.jzh.mgm.vm.WebViewModel
import com.fenmevex.jzh.mgm.vm.WikiViewModel
import com.fenmevex.jzh.vm.VmSupport.next
import com.fenmevex.jzh.vm.VmSupport.params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rxhttp.wrapper.cahce.CacheMode

/** Public catalogue jobs of the view models: goods, search, comments, cases, articles, settings, home, splash. */
@RunWith(RobolectricTestRunner::class)
class CatalogVmTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
    }


    @Test
    fun c7s13PriceZeroAndEmptyCouponAreLeftOutKeywordAlwaysSent() {
        VmSupport.login()
        val sent = VmSupport.sent()
        val classify = ClassifyViewModel()
        // The third argument 0 leaves price out of the request. The next call, with 2, sends price
        // "2", and its list starts with the 29999.00 item.
        classify.goodsData.next { classify.goodsList(0, 0, 0, "", "", "", "", "", "", "", 1) }
        val desc = classify.goodsData.next { classify.goodsList(0, 0, 2, "", "", "", "", "", "", "", 1) }!!
        assertEquals("29999.00", desc.data[0].price)
        val search = SearchViewModel()
        search.goodsData.next { search.searchResult(0, 0, 0, page = 1) }
        search.goodsData.next { search.searchResult(0, 0, 1, "钻戒", "301", 1, 1) }
        // The destructuring relies on exactly four recorded requests in call order. The sign-in
        // before sent() used VmSupport's own client and is not among them.
        val (list0, list2, search0, search1) = sent.map { it.params() }
        assertFalse("price" in list0)
        assertEquals("", list0["keyword"])
        assertEquals("", list0["series_id"])
        assertEquals("2", list2["price"])
        // A search with only defaults sends exactly these five keys, including an empty keyword
        // and no price or coupon_id.
        assertEquals(mapOf("recommend" to "0", "hot" to "0", "keyword" to "", "is_try" to "0", "page" to "1"), search0)
        assertEquals(listOf("1", "钻戒", "301", "1"), listOf(search1["price"], search1["keyword"], search1["coupon_id"], search1["is_try"]))
    }

    @Test
    fun c8CustomerServiceWeChat() {
        val vm = ClassifyViewModel()
        assertEquals("shop_kefu01", vm.kf.next { vm.weChatInfo() })
    }

    @Test
    fun cm9CustomMadeProcessImage() {
        val vm = ClassifyViewModel()
        assertEquals("http://oss.shop.example/custom/process.webp?format=webp", vm.webp.next { vm.process() })
    }

    @Test
    fun s12SearchTags() {
        val vm = SearchViewModel()
        val tags = vm.listData.next { vm.searchInfo() }
        assertEquals(listOf("钻戒", "对戒", "项链", "裸钻"), tags.tags)
        assertEquals(listOf("星辰", "锁骨链"), tags.new_goods_tags)
    }

    @Test
    fun s13SearchByKeyword() {
        val vm = SearchViewModel()
        assertEquals(listOf("锁骨链"), vm.goodsData.next { vm.searchResult(0, 0, 0, "锁骨链", page = 1) }!!.data.map { it.name })
    }


    @Test
    fun p22LikesAndFavourites() {
        VmSupport.newUser()
        val vm = CommentViewModel()
        assertTrue(vm.goodData.next { vm.commentGood("603") })
        // commentGood toggles: the first call emits true and the second, on the same comment,
        // emits false.
        assertFalse(vm.goodData.next { vm.commentGood("603") })
        assertTrue(vm.collectData.next { vm.userGoodAdd("3") })
        assertEquals("1", vm.isFavData.next { vm.isGood("3") })
        // The count is read straight from the API, so the assertion does not depend on earlier
        // likes left on the server.
        val likes = VmSupport.api("v1/goods/good-amount", "goods_id" to "3").getJSONObject("data").getString("amount")
        assertEquals(likes, vm.numData.next { vm.goodAmount("3") })
        assertTrue(vm.collectData.next { vm.favoritesAdd("3") })
        // Comment "0" does not exist, so only the not-found tip is emitted.
        assertEquals("评论不存在", vm.tipMsg.next { vm.commentGood("0") })
    }

    @Test
    fun p22CustomCasesFeed() {
        val vm = CommentViewModel()
        val cases = vm.buyerShow.next { vm.showList(1) }
        assertEquals(listOf("201", "202", "203"), cases.data.map { it.id })
        assertEquals(3, cases.data[0].gallery.size)
    }

    @Test
    fun p22LikeAndLikeCountAreSkippedWhenLoggedOut() {
        // With the stored token cleared, isGood and goodAmount send nothing. isFavData therefore
        // never gets a value, which is checked after the looper is drained.
        AppStorage.putString("TOKEN", "")
        val sent = VmSupport.sent()
        val vm = CommentViewModel()
        vm.isGood("3")
        vm.goodAmount("3")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(sent.isEmpty())
        assertNull(vm.isFavData.value)
    }

    @Test
    fun w24GoodsDetailBodyOrEmptyOnFailure() {
        val vm = WebViewModel()
        val body = JSON.parseObject(vm.apiData.next { vm.apiLoaded("1", "24") }).getJSONObject("data")
        // nav_top in the returned body echoes the second argument passed to apiLoaded.
        assertEquals(listOf("星辰六爪钻戒", "24"), listOf(body.getString("name"), body.getString("nav_top")))
        // BASE_URL now points at loopback port 1, so the request fails and apiData emits an empty
        // string.
        ApiConfig.BASE_URL = "http://127.0.0.1:1/"
        assertEquals("", vm.apiData.next { vm.apiLoaded("1", "24") })
    }

    @Test
    fun m17ArticlesNewestFirst() {
        val vm = WikiViewModel()
        assertEquals(listOf("手寸测量方法", "如何挑选钻石"), vm.data.next { vm.articleList(1) }.data.map { it.title })
    }



    @Test
    fun n2GuestChatAccountIsNotAskedWhenStored() {
        // When the key is already stored, hx sends no request at all.
        AppStorage.putString("SP_HX_NAME", "")
        val sent = VmSupport.sent()
        SplashViewModel().hx()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun homeBodyIsCachedForTheNextStart() {
        val vm = HomeViewModel()
        val online = vm.homeLiveData.next { vm.homeData() }
        assertEquals(4, JSON.parseObject(online).getJSONObject("data").getJSONArray("goods_blocks").size)
        ApiConfig.BASE_URL = "http://127.0.0.1:1/"
        // The first homeData call went online. With the base URL now failing, an ONLY_CACHE load
        // still emits the identical body, so that first response was cached.
        assertEquals(online, vm.homeLiveData.next { vm.loadData(CacheMode.ONLY_CACHE) })
    }
}
