/*
 * Adapts Application.ActivityLifecycleCallbacks to optional lambdas, so a caller sets only the
 * events it needs and leaves the rest null. Each override forwards its arguments to the matching
 * lambda, and an unset lambda turns that event into a no-op. The lambdas are var, so they can be
 * replaced after this object is registered.
 */
package app.ui.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCallbacks(var onCreateCallback: ((Activity, Bundle?) -> Unit)? = null,
                         var onStartCallback: ((Activity) -> Unit)? = null,
                         var onResumeCallback: ((Activity) -> Unit)? = null,
                         var onSaveInstanceStateCallback: ((Activity, Bundle) -> Unit)? = null,
                         var onPauseCallback: ((Activity) -> Unit)? = null,
                         var onStopCallback: ((Activity) -> Unit)? = null,
                         var onDestroyCallback: ((Activity) -> Unit)? = null)
    : Application.ActivityLifecycleCallbacks {

    /**
     * The safe call yields Unit?, so ?: Unit makes a null lambda still return Unit, as the
     * override requires.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        onCreateCallback?.invoke(activity, savedInstanceState) ?: Unit

    override fun onActivityDestroyed(activity: Activity) = onDestroyCallback?.invoke(activity) ?: Unit

    override fun onActivityPaused(activity: Activity) = onPauseCallback?.invoke(activity) ?: Unit

    override fun onActivityResumed(activity: Activity) = onResumeCallback?.invoke(activity) ?: Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        onSaveInstanceStateCallback?.invoke(activity, outState) ?: Unit

    override fun onActivityStarted(activity: Activity) = onStartCallback?.invoke(activity) ?: Unit

    override fun onActivityStopped(activity: Activity) = onStopCallback?.invoke(activity) ?: Unit
}
