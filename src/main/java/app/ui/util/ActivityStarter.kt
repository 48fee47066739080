/*
 * Kotlin extensions that build an explicit Intent for the reified activity class T. Each one adds
 * flags unless given the -1 sentinel, attaches extras when a bundle is given, and launches from an
 * Activity, Fragment, Context or View. The Context and View variants add FLAG_ACTIVITY_NEW_TASK
 * when their context is not an Activity. The for-result variants differ in who receives
 * onActivityResult: the activity, the view's activity, or the fragment.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Starts T. A flags value of -1 means no flags are added, so -1 itself can never be passed as
 * flags.
 */
inline fun <reified T : Any>Activity.startActivity(flags: Int = -1,
                                                      bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    // putExtras adds the bundle's entries to the intent's extras; a null bundle leaves the intent
    // without extras.
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * The fragment must be attached to a host activity, because the intent is built from it and the
 * launch goes through it.
 */
inline fun <reified T : Any> Fragment.startActivityFromFragment(flags: Int = -1,
                                                                  bundle: Bundle? = null) {
    val intent = Intent(activity, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
}

inline fun <reified T : Any> Context.startActivityFromContext(flags: Int = -1,
                                                                bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    // Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
    // added for application or service contexts.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
}

inline fun <reified T : Any> View.startActivityFromView(flags: Int = -1,
                                                          bundle: Bundle? = null) {
    // Reads View.context once, so the Activity check and the launch use the same context.
    val context = context
    val intent = Intent(context, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (bundle != null) intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * A negative request code, such as the default -1, makes this act like startActivity, and no
 * result comes back.
 */
inline fun <reified T : Any> Activity.startActivityForResult(flags: Int = -1,
                                                               bundle: Bundle? = null,
                                                               requestCode: Int = -1) {
    val intent = Intent(this, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    if (bundle != null) intent.putExtras(bundle)
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Any> View.startActivityForResultFromView(flags: Int = -1,
                                                                   bundle: Bundle? = null,
                                                                   requestCode: Int = -1) {
    // The view's context must itself be an Activity, or this cast throws ClassCastException.
    val activity = context as Activity
    val intent = Intent(activity, T::class.java)
    if (flags != -1) intent.addFlags(flags)
    if (bundle != null) intent.putExtras(bundle)
    // The result goes to this activity's onActivityResult, not to any fragment that holds the
    // view.
    activity.startActivityForResult(intent, requestCode)
}
inline fun <reified T : Any>Fragment.startActivityForResultFromFragment(flags: Int = -1,
                                                                          bundle: Bundle? = null,
                                                                          requestCode: Int = -1) {
   // This local shadows the fragment's activity property. It is null while the fragment is
   // detached, which is when building the Intent fails.
   val activity=activity
    val intent=Intent(activity,T::class.java)
    if (flags != -1) intent.addFlags(flags)
    if (bundle != null) intent.putExtras(bundle)
    // Calling the fragment's own method sends the result to the fragment's onActivityResult.
    startActivityForResult(intent,requestCode)
}
