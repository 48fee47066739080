/*
 * Robolectric tests of the AR try-on flow. They run in native graphics mode, so bitmaps hold real
 * pixels and PNG files decode back. Photos are solid-colour PNGs written to a per-test temporary
 * folder. The photo picker's result is delivered by calling its listener directly. `tryOn` builds
 * the camera screen straight from the imageUrl, goodsPhoto and goodsId extras, bypassing the
 * prepare screen. Camera and storage permissions are granted before each test; one test revokes
 * them again through `TestSupport.notGranted` to drive the refusal path.
 */
package com.fenmevex.jzh.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.search.Screens.app
import com.fenmevex.jzh.search.Screens.clickText
import com.fenmevex.jzh.search.Screens.screen
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.xygg.library.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** P24–P29: AR try-on from choosing the photo to saving the composed picture, changing product or photo, opening the product. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryOnTest {
    /**
     * JUnit creates this folder for each test and deletes it afterwards, so the photo files never
     * leak between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        // Granting both permissions up front lets the screens go past their permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun png(color: Int, w: Int, h: Int): String {
        val f = tmp.newFile()
        // A single solid colour makes each pixel check unambiguous: a blue pixel can only come
        // from the photo and a red one only from the product.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, f.outputStream())
        return f.path
    }

    /** What the photo library hands back to the open picker (its result callback). */
    private fun pickPhoto(path: String) = PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { this.path = "content://media/1"; realPath = path }))

    /**
     * The product photo may be a local path or a URL, and `goodsId` is always "1" here.
     */
    private fun tryOn(photo: String, product: String) = Robolectric.buildActivity(screen("CameraActivity"),
        Intent().putExtra("imageUrl", photo).putExtra("goodsPhoto", product).putExtra("goodsId", "1")).setup().get()

    /**
     * Each product sticker is one child of this layout, so childCount counts the stickers shown.
     */
    private fun stickers(a: Activity) = a.findViewById<ViewGroup>(R.id.sl_sticker_layout)

    private fun click(a: Activity, id: Int) {
        // The 50 ms beyond the window absorbs timing jitter between clicks.
        Thread.sleep(850) // the picker opens once per 800 ms
        a.findViewById<View>(id).performClick()
    }

    @Test
    fun aLibraryPhotoOpensTryOnWithTheProduct() {
        val photo = png(Color.BLUE, 40, 60)
        val a = Robolectric.buildActivity(screen("product.PrePareCaremaActivity"),
            Intent().putExtra("goodsPhoto", "http://oss.shop.example/ar/1.png").putExtra("goodsId", "1")).setup().get()
        click(a, R.id.btn)
        // The picker dialog's option is found by its label. `clickText` returns false when no view
        // shows that text, which makes the assertion fail.
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, "相册"))
        pickPhoto(photo)
        val next = shadowOf(a).nextStartedActivity
        // The camera screen receives the file's real path rather than the content URI, along with
        // the product photo and id unchanged, and the prepare screen finishes.
        assertEquals(listOf("CameraActivity", photo, "http://oss.shop.example/ar/1.png", "1"), listOf(next.component!!.className.substringAfterLast('.'),
            next.getStringExtra("imageUrl"), next.getStringExtra("goodsPhoto"), next.getStringExtra("goodsId")))
        assertTrue(a.isFinishing)

        // Without product extras the screen shows a toast and stays open.
        val noProduct = Robolectric.buildActivity(screen("product.PrePareCaremaActivity")).setup().get()
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast())
        assertFalse(noProduct.isFinishing)
    }

    @Test
    fun aFirstTryAsksForTheCameraAndClosesWhenItIsRefused() {
        TestSupport.notGranted(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(screen("product.PrePareCaremaActivity"), Intent().putExtra("goodsPhoto", "p").putExtra("goodsId", "1")).setup().get()
        // Two explanations are expected: one before asking for the permissions, and one after
        // refusal that points to the app settings.
        assertEquals("使用AR试戴功能需要申请相机权限\n保存试戴图片需要申请写入数据权限", TestSupport.acceptExplanation())
        TestSupport.answerPermissions(a, false)
        assertEquals("您需要去应用程序设置当中手动开启相机权限", TestSupport.acceptExplanation())
        assertFalse(a.isFinishing)
        // Coming back cancelled from the activity started after the refusal is what finally closes
        // the screen.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(a.isFinishing)
    }

    @Test
    fun tryOnComposesTheProductOnThePhotoAndSavesIt() {
        // A 300 px blue photo with a 90 px red product, so the colours tell photo and sticker
        // apart in the saved file.
        val a = tryOn(png(Color.BLUE, 300, 300), png(Color.RED, 90, 90))
        TestSupport.waitUntil { stickers(a).childCount == 1 && a.findViewById<android.widget.ImageView>(R.id.iv_show).drawable != null }
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name))
        // Old files are deleted so `single` below finds only this save.
        dir.listFiles()?.forEach { it.delete() }
        click(a, R.id.btnSave)
        assertEquals("保存成功,请前往相册查看", ShadowToast.getTextOfLatestToast())
        val saved = dir.listFiles()!!.single { it.name.startsWith("jzh") }.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        // This point is a fifth of the width below the centre and is expected to be photo, not
        // sticker. For a 300×300 image that is pixel (150, 210), while the centre is (150, 150).
        val side = saved.getPixel(saved.width / 2, saved.height / 2 + saved.width / 5)
        // The thresholds leave room for edge blending and compression instead of requiring exact
        // colours.
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 60)
        assertTrue(Color.blue(side) > 200 && Color.red(side) < 60)
        // The sticker layout is GONE once the picture has been saved.
        assertEquals(View.GONE, stickers(a).visibility)

        // An empty photo path gives a toast and closes the screen.
        val noPhoto = tryOn("", png(Color.RED, 9, 9))
        assertEquals("图片选取异常，请从相册中重新选取", ShadowToast.getTextOfLatestToast())
        assertTrue(noPhoto.isFinishing)
    }

    @Test
    fun changingTheProductReplacesTheStickerAndTheProductOpened() {
        val a = tryOn(png(Color.BLUE, 30, 30), png(Color.RED, 9, 9))
        TestSupport.waitUntil { stickers(a).childCount == 1 }
        val first = stickers(a).getChildAt(0)
        click(a, R.id.btnChange)
        val change = shadowOf(a).nextStartedActivityForResult
        // The change screen is started for a result with request code 20 and `try` set to 1, the
        // same pick mode tested in SearchResultTest.
        assertEquals(listOf("ChangeTryActivity", 1, 20), listOf(change.intent.component!!.className.substringAfterLast('.'), change.intent.getIntExtra("try", 0), change.requestCode))
        shadowOf(a).receiveResult(change.intent, Activity.RESULT_OK, Intent().putExtra("goodsPhoto", png(Color.GREEN, 9, 9)).putExtra("goodsId", "2"))
        // The identity check makes sure the sticker was replaced and not just kept.
        TestSupport.waitUntil { stickers(a).childCount == 1 && stickers(a).getChildAt(0) !== first }
        assertEquals(View.VISIBLE, a.findViewById<TitleBar>(R.id.titleBar).menuView.visibility)
        a.findViewById<TitleBar>(R.id.titleBar).menuView.performClick()
        // The menu opens the product that was chosen last, id "2".
        assertEquals("2", shadowOf(a).nextStartedActivity.getStringExtra("goodsId"))

        // The test expects this address to fail loading, which leaves no sticker at all.
        shadowOf(a).receiveResult(change.intent, Activity.RESULT_OK, Intent().putExtra("goodsPhoto", "http://127.0.0.1:9/none.png").putExtra("goodsId", "3"))
        TestSupport.waitUntil { stickers(a).childCount == 0 }
        a.findViewById<TitleBar>(R.id.titleBar).backView.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun aProductPhotoThatFailsToLoadStillClosesTheLoadingDialog() {
        // The file is never created, so the product load fails. The cast is needed to reach
        // BaseActivity's loading dialog.
        val a = tryOn(png(Color.BLUE, 30, 30), File(tmp.root, "none.png").path) as com.fenmevex.base.base.BaseActivity
        TestSupport.waitUntil { !a.dialog.isShow }
    }

    @Test
    fun anotherPhotoKeepsTheProductSticker() {
        val a = tryOn(png(Color.BLUE, 30, 30), png(Color.RED, 9, 9))
        TestSupport.waitUntil { stickers(a).childCount == 1 }
        val first = stickers(a).getChildAt(0)
        assertEquals("相机", a.findViewById<android.widget.TextView>(R.id.btnOpen).text.toString())
        click(a, R.id.btnOpen)
        assertEquals("PictureSelectorCameraEmptyActivity", shadowOf(a).nextStartedActivity.component!!.className.substringAfterLast('.'))
        val other = png(Color.YELLOW, 30, 30)
        pickPhoto(other)
        TestSupport.waitUntil { stickers(a).childCount == 1 && stickers(a).getChildAt(0) !== first }
        // After another photo is picked, the `imagePath` field, read by reflection, holds the new
        // file, and a fresh sticker for the same product is shown.
        assertEquals(other, a.javaClass.getField("imagePath").get(a))
    }
}
