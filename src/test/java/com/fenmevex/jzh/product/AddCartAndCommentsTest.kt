/*
 * Drives the add-to-cart spec sheet against the test server, and renders comment rows from fixed
 * data, checking what each shows and reports. The first test picks carat, colour and material in
 * AddCarDialog and raises the quantity. It then confirms both the on-screen total and the row the
 * server stores; its callback forwards onAddToCart straight to WebViewModel.cartAdd, so the
 * dialog's tap ends in a real request. The second test binds two parsed comments into
 * CommentListAdapter inside a laid-out RecyclerView and reads the like counts, like colours and
 * the first row's picture grid.
 */
package com.fenmevex.jzh.product

import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.CommentListAdapter
import com.fenmevex.jzh.mgm.vm.WebViewModel
import com.fenmevex.jzh.view.dialog.add_car.AddCarDialog
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import com.fenmevex.jzh.vm.VmSupport.next
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddCartAndCommentsTest {

    /**
     * Builds the cell from the grid's own adapter and fires performItemClick with it, so the
     * grid's item listener runs without the grid ever being measured or laid out.
     */
    private fun GridView.tap(i: Int) = performItemClick(adapter.getView(i, null, this), i, i.toLong())

    @Test
    fun p17SpecSheetPricesTheChoiceAndAddsItToTheCart() {
        TestSupport.useServer()
        VmSupport.newUser()
        val vm = WebViewModel()
        // The dialog is built from whatever paramsData yields after goodsParams("1") is requested.
        val goods = vm.paramsData.next { vm.goodsParams("1") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AddCarDialog(activity, goods, "1")
        dialog.setMyClick(object : AddCarDialog.AddCarCallback {
            override fun onAddToCart(goodsId: String, selectedId: String, quantity: Int, fingerSize: String, materialId: String) =
                vm.cartAdd(goodsId, selectedId, quantity, fingerSize, materialId)
            override fun onShowDetail(json: String, videoJson: String) {}
        })
        XPopup.Builder(activity).asCustom(dialog).show()
        // The dialog fills in its prices after it shows, so the taps wait until the starting total
        // is on screen.
        TestSupport.waitUntil { dialog.tvTotalPrice?.text == "￥3999.00" }
        dialog.gridCarat.tap(1)  // 50分: its first colour, 6999
        dialog.gridColor.tap(1)  // F色
        dialog.gridMaterial.tap(1)
        dialog.ivAdd.performClick()
        // Two pieces at a unit price of 7999 give 15998.00, so the add button moved the quantity
        // from one to two.
        assertEquals("￥15998.00", dialog.tvTotalPrice.text)
        assertTrue(vm.addData.next { dialog.tvAddToCart.performClick() })
        // The server's first cart row must carry spec 104, the two pieces, the material text and
        // the ring size at index 7 of the goods' own size list.
        val row = api("v1/user/cart/list").getJSONObject("data").getJSONArray("goods").getJSONObject(0)
        assertEquals(listOf("104", "2", "PT950铂金", goods.finger_sizes[7].id),
            listOf(row["goods_spec_id"], row["amount"], row["material_text"], row["finger_size"]))
    }

    @Test
    fun p21CommentRowsShowTheLikeStateAndPictures() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The first comment is liked, with three likes, one picture and one video; the second is
        // not liked, with no likes and no media.
        val rows = JSON.parseArray("""[
            {"id":"1","nickname":"A","avatar":{"smallWebp":"a.webp"},"content":"好看","created_at":"1700000000","good_amount":"3","is_set_good":"1",
             "images":[{"type":"0","webp":"p.webp"},{"type":"1","cover_uri":"c.jpg","mp4_uri":"v.mp4"}]},
            {"id":"2","nickname":"B","avatar":{"smallWebp":"b.webp"},"content":"不错","created_at":"1700000000","good_amount":"0","is_set_good":"0","images":[]}]""",
            CommentListBean.DataBean::class.java)
        val adapter = CommentListAdapter()
        val tapped = ArrayList<Int>()
        adapter.myClick = object : CommentListAdapter.MyClick { override fun onItemClick(position: Int) { tapped.add(position) } }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setList(rows)
        // Exact 1080 by 1920 measuring and layout make the RecyclerView bind both rows, so
        // findViewHolderForAdapterPosition returns holders for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("3", "0"), (0..1).map { row(it).findViewById<TextView>(R.id.tvZanNum).text.toString() })
        // The like state picks the count colour: a liked row uses colorAccent and an unliked one
        // uses black6.
        assertEquals(listOf(activity.getColor(R.color.colorAccent), activity.getColor(R.color.black6)),
            (0..1).map { row(it).findViewById<TextView>(R.id.tvZanNum).currentTextColor })
        val grid = row(0).findViewById<GridView>(R.id.my_Grid_view)
        assertEquals(2, grid.adapter.count)
        grid.tap(1)
        // Tapping a picture reports the comment's row position, 0, not the picture's index within
        // the grid.
        assertEquals(listOf(0), tapped)
        // The video entry is drawn as an ImageView as well.
        assertTrue(grid.adapter.getView(1, null, grid) is ImageView)
    }
}
