/*
 * Launches the app as the home screen would: it finds the launcher activity through the package
 * manager, builds it with Robolectric, then follows each activity it starts. This goes on until
 * the launcher is left or ten seconds pass. The main looper is idled by hand throughout, because
 * Robolectric runs posted work only when told to.
 */
package com.fenmevex.jzh

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: runs the launcher under Robolectric against the shop API stand-in,
 * accepts the privacy consent, follows it to the screen it opens, prints the texts shown there and
 * saves a screenshot to the file named by -Dscreenshot (default screenshot.png in the app module).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestSupport.useServer()
        val launcher = packageLauncher()
        var activity: android.app.Activity = Robolectric.buildActivity(launcher).setup().get()
        // The splash screen asks for consent to the privacy terms: accept.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm)?.performClick()
        // The loop stops once the current activity is no longer the launcher class, so only the
        // first screen after the launcher is followed.
        val end = System.currentTimeMillis() + 10000
        while (activity.javaClass == launcher && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            }
            Thread.sleep(20)
        }
        // Twenty idles 50 ms apart, about a second, let the new screen's requests and posted work
        // finish before it is read.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        texts(root).forEach { println("  " + it) }
        // coerceAtLeast(1) stops createBitmap from throwing when the decor view measures 0 because
        // it was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "screenshot.png"))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    @Suppress("UNCHECKED_CAST")
    private fun packageLauncher(): Class<android.app.Activity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Class.forName(intent.component!!.className) as Class<android.app.Activity>
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree, and a blank text is skipped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
