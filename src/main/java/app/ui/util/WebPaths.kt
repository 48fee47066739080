/*
 * Computes once, on first access, a zip file path and a staticH5 folder path under the app's
 * external staticWeb directory.
 */
package app.ui.util

import com.fenmevex.jzh.App
import java.io.File

object WebPaths {
var zipPath:String = App.instance.getExternalFilesDir("staticWeb")!!.absolutePath+File.separator+"a.zip"
var h5Path:String = App.instance.getExternalFilesDir("staticWeb")!!.absolutePath+File.separator+"staticH5"
}
