/*
 * Context extensions used across screens. They show toasts, open the dialer, gate actions behind
 * the stored token, and read the Android id with a random fallback. They also build upload paths
 * from the date, the current millis and a random offset, and launch an APK install. Login state is
 * only the token from AppStorage: empty means logged out, which checkLogin and isLogin rely on.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.widget.Toast
import androidx.core.content.FileProvider
import app.common.AppStorage
import app.common.RandomLongRange
import app.constants.AppConstants
import com.fenmevex.jzh.App
import com.fenmevex.jzh.bean.MethodToDo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

fun Context.showBigToast(str:String,duration:Int=Toast.LENGTH_SHORT){
    Toast.makeText(this,str,duration).show()
}

fun Context.callPhone(phone:String){
    val intent=Intent(Intent.ACTION_DIAL)
    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed.
    val data= Uri.parse("tel:$phone")
    intent.data=data
    this.startActivity(intent)
}

fun Context.showCenterToast(str: String,duration: Int=Toast.LENGTH_SHORT){
     val toast:Toast =Toast.makeText(this,str,duration)
     toast.setGravity(Gravity.CENTER,0,0)
     toast.show()
}

/**
 * Logged in means the stored TOKEN is non-empty. Otherwise the action is kept in MethodToDo
 * instead of being run, and a login event is posted.
 */
fun Context.checkLogin(method:()->Unit){
    if(isLogin()){
        method.invoke()
    }else{
            MethodToDo.setMethod(method)
            showToast("请登录")
        LiveEventBus.get<String>(AppConstants.EVENT_LOGIN_SELECT_METHOD).post("EVENT_LOGIN_SELECT_METHOD")
    }

}
fun Context.showErrorToast(str:String,duration: Int=Toast.LENGTH_SHORT){
    Toast.makeText(this,str,duration).show()
}

fun Context.getAndroidId():String{
    val androidId=Settings.Secure.getString(App.instance.contentResolver,Settings.Secure.ANDROID_ID)

    // falls back to a generated id when no ANDROID_ID is available
    return if(androidId.isNullOrEmpty()){
        // The bounds 3 and 1 give 1, 2 or 3 as the id.
        RandomLongRange(3L,1L).random().toString()
    }else{
        androidId
    }

}

fun Context.getCurrentDate():String?{
     val currentTime=Date()

     // Uses the default locale and gives year and month joined by '/', which adds two path
     // segments.
     val formatter=SimpleDateFormat("yyyy/MM")

    // The month is zero-padded to two digits, so a date in March ends in "/03".
    return formatter.format(currentTime)
}

/**
 * With the default type, the path has five segments: images, feedback, year, month, then the
 * number with .png.
 */
fun Context.getFeedBackPath(type:String = "feedback"):String{
    // The file name is the current millis plus a random 1000..9999. For example, Math.random() of
    // 0.5 gives 5.5 * 1000 = 5500 added.
    return "images/" + type + "/" + getCurrentDate() + "/" + (System.currentTimeMillis() + ((Math.random() * 9 + 1) * 1000).toInt()) + ".png"
}
fun Context.getShowPath(type: String="show",wh:String = ""):String{
    // wh goes between the number and ".png". Here the date comes before type, unlike in
    // getFeedBackPath.
    return "img/" + getCurrentDate() + "/" + type + "/" + (System.currentTimeMillis() + ((Math.random() * 9 + 1) * 1000).toInt()) + wh + ".png"
}
fun Context.getToken():String{
    // A token that was never stored becomes "", which isLogin reads as logged out.
    return AppStorage.getString(AppStorage.TOKEN_KEY)?:""
}

fun Context.getUploadPath(type:String="avatars",wh:String=""):String{
    // Unlike the two paths above, this one has no date segment: avatars/<number><wh>.png.
    return type + "/" + (System.currentTimeMillis() + ((Math.random() * 9 + 1) * 1000).toInt()) + wh + ".png"
}

fun Context.installApk(apkPath:String?){
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the install start from any context, not only from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentType = "application/vnd.android.package-archive"
        val file = File(apkPath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.fenmevex.jzh", file
            )
            // Grants the installer read access to the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, contentType)
        } else {
            intent.setDataAndType(Uri.fromFile(file), contentType)
        }
        this.startActivity(intent)
    }catch (e:IllegalArgumentException){
        // the file lies outside the FileProvider's configured paths; nothing is installed
    }

}
 fun Context.isLogin() = getToken()!=""
 fun Context.logError(message:String?){
    // A null message logs a fixed placeholder text instead.
    message?.let { Logger.e(it) }?:Logger.e("Logger打印为null")
}
fun Context.showToast(str:String,duration:Int=Toast.LENGTH_SHORT){
    Toast.makeText(this,str,duration).show()
}
/**
 * Both this function and the showToast extension compile to static showToast(Context, String,
 * int), so the JVM name keeps them apart.
 */
@JvmName("showToastOn")
fun showToast(context: Context, str: String, duration: Int = Toast.LENGTH_SHORT) = context.showToast(str, duration)
fun Context.showToastWithDefaults(str: String) = showToast(str)
