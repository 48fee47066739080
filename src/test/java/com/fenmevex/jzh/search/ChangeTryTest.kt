/*
 * Runs ChangeTryActivity against the test server in its two modes. With try set, it lists try-on
 * goods, re-sorts them by price and returns the tapped product's id and try-on picture as its
 * result. With only category_id, it lists that category, and a tap opens the product page instead.
 */
package com.fenmevex.jzh.search

import android.app.Activity
import android.view.View
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.search.Screens.open
import com.fenmevex.jzh.search.Screens.shown
import com.fenmevex.jzh.search.Screens.tapRow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S11: the try-on product list: goods with a try-on picture, sorted, one picked back; outside try mode a tap opens the product. */
@RunWith(RobolectricTestRunner::class)
class ChangeTryTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
    }

    @Test
    fun tryOnListSortsAndHandsThePickedProductBack() {
        val a = open("search.ChangeTryActivity", "try" to 1)
        shown(a, "1", "2", "4")
        a.findViewById<View>(R.id.flPriceSort).performClick()
        // The price sort reorders the three goods from 1, 2, 4 to 2, 1, 4.
        shown(a, "2", "1", "4")
        tapRow(a, 0)
        val result = shadowOf(a).resultIntent
        // After sorting, row 0 is goods 2, so its id and try-on image come back with RESULT_OK.
        assertEquals(listOf(Activity.RESULT_OK, "2", "http://oss.shop.example/ar/2.png"),
            listOf(shadowOf(a).resultCode, result.getStringExtra("goodsId"), result.getStringExtra("goodsPhoto")))
    }

    @Test
    fun categoryListOpensTheProductPage() {
        val a = open("search.ChangeTryActivity", "category_id" to "4")
        shown(a, "5", "6")
        tapRow(a, 1)
        val web = shadowOf(a).nextStartedActivity
        // The product page is started with row 1's goods id and type 5.
        assertEquals(listOf("6", 5), listOf(web.getStringExtra("goodsId"), web.extras!!.getInt("type")))
    }
}
