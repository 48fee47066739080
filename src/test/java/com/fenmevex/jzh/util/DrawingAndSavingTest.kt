/*
 * Robolectric tests in native graphics mode for list decorations, image loading and saving to the
 * gallery. `grid` builds a real two-column RecyclerView with a given decoration and lays it out at
 * a fixed size. Divider colours can then be read from a bitmap it draws into, and offsets can be
 * asked for each child. The saving test checks both the written JPEG and the media-scan broadcast,
 * then forces a failure by placing a file where the folder should be. The loading tests poll until
 * the asynchronous loader puts a bitmap in the ImageView.
 */
package com.fenmevex.jzh.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.util.glide.GlideImageLoader
import app.base.util.glide.ImageLoader
import com.fenmevex.base.util.GridItemDecoration
import com.fenmevex.base.util.SpaceBaseItemDecoration
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Grid dividers and item spacing of the lists, loading pictures, and saving a picture to the gallery. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingAndSavingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A laid-out two-column grid of four 50 px high items, 210 px wide. */
    private fun grid(decoration: RecyclerView.ItemDecoration) = RecyclerView(app).apply {
        // Two columns of 50 px rows in a 210×400 box. The exact measure specs make every item
        // width and divider position fixed.
        layoutManager = GridLayoutManager(app, 2)
        addItemDecoration(decoration)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                object : RecyclerView.ViewHolder(View(app).apply { layoutParams = RecyclerView.LayoutParams(-1, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 4
        }
        measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 210, 400)
    }

    @Test
    fun gridDividersShareTheColumnGapAndTakeEachItemsColour() {
        val list = grid(GridItemDecoration.Builder(app, 1).setDividerSize(10)
            .setColorProvider { position, _ -> if (position == 0) Color.RED else Color.BLUE }.build())
        // The 10 px gap is split between neighbours, 5 px each: 210 − 10 = 200, halved to 100 per
        // item. Item 0 covers x 0–99, its red edge 100–104, item 1's blue edge 105–109 and item 1
        // itself 110–209.
        assertEquals(100, list.getChildAt(0).width)
        assertEquals(100, list.getChildAt(1).width)
        val bitmap = Bitmap.createBitmap(210, 400, Bitmap.Config.ARGB_8888)
        list.draw(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(102, 25)) // right of item 0
        assertEquals(Color.BLUE, bitmap.getPixel(107, 25)) // left of item 1
        // Row 0 covers y 0–49 and its divider 50–59; row 1 then starts at 60, so the divider under
        // item 3 covers 110–119, which contains y 115.
        assertEquals(Color.RED, bitmap.getPixel(50, 55)) // below item 0
        assertEquals(Color.BLUE, bitmap.getPixel(150, 115)) // below item 3
        // A value of 0 means transparent, because the item views draw nothing themselves.
        assertEquals(0, bitmap.getPixel(50, 25)) // the item itself
    }

    @Test
    fun spacingGivesTopRoomToTheFirstRowOnly() {
        val decoration = SpaceBaseItemDecoration(app, 40)
        val list = grid(decoration)
        val rect = Rect()
        decoration.getItemOffsets(rect, list.getChildAt(1), list, RecyclerView.State())
        // Child 1 is in the first row of the two-column grid, so it gets top room. Child 2 starts
        // the second row and gets none.
        assertEquals(Rect(15, 20, 15, 0), rect) // sides (40 - 10 dp) / 2 at density 1
        decoration.getItemOffsets(rect, list.getChildAt(2), list, RecyclerView.State())
        assertEquals(Rect(15, 0, 15, 0), rect)
    }

    @Test
    fun savedPictureLandsInTheAppsGalleryFolderOrReportsFailure() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name))
        // The file is named after the given title with a .jpg extension and saved in a folder
        // named after the app under Pictures.
        assertTrue(ImageLoader.saveBitmapToGallery(app, bitmap, "shot"))
        assertTrue(File(dir, "shot.jpg").length() > 0)
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).broadcastIntents.last().action)

        dir.deleteRecursively()
        // A plain file at the folder's path makes the save fail, so the method must return false.
        dir.writeText("a file where the folder belongs")
        // The broadcast count is taken first, so any scan request sent by the failed save would
        // show up as a difference.
        val sent = shadowOf(app).broadcastIntents.size
        assertFalse(ImageLoader.saveBitmapToGallery(app, bitmap, "shot"))
        assertEquals(sent, shadowOf(app).broadcastIntents.size) // nothing for the gallery to scan
    }

    /** An opaque red 80 px square saved as a PNG; its path. */
    private fun picture() = File(app.cacheDir, "red.png").apply {
        // The stream is closed by `use`, so the PNG is complete before any loader reads it.
        outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    private fun imageView() = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }

    @Test
    fun previewHidesItsLoadingIndicatorOnceThePictureIsShown() {
        val calls = mutableListOf<String>()
        val view = imageView()
        // The long-image view is passed alongside the ImageView, and the callback records each
        // loading-indicator call in order.
        GlideImageLoader.getInstance().loadImage(app, picture(), view, SubsamplingScaleImageView(app), object : OnImageCompleteCallback {
            override fun onShowLoading() { calls += "show" }
            override fun onHideLoading() { calls += "hide" }
        })
        TestSupport.waitUntil { view.drawable is BitmapDrawable }
        // Only the last call is checked, so any number of earlier "show" calls is allowed as long
        // as "hide" comes after them.
        assertEquals("hide", calls.last())
    }

    @Test
    fun roundedCornersOfRadius4And5StayApartForTheSamePicture() {
        val (four, five) = listOf(imageView(), imageView())
        val path = picture()
        ImageLoader.loadRoundedImageAtRadius(app, four, path)
        ImageLoader.loadRoundedImageWithOptions(app, five, path, 0)
        // Only a 40 px bitmap counts, so a placeholder or an unsized bitmap isn't taken for the
        // loaded picture.
        fun shown(v: ImageView) = (v.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 40 }
        TestSupport.waitUntil { shown(four) != null && shown(five) != null }
        // `sameAs` compares pixels, so the two calls for the same file must give visibly different
        // corners.
        assertFalse(shown(four)!!.sameAs(shown(five)))
    }
}
