package app.ui.util

import android.view.View

interface ThrottledClickListener : View.OnClickListener {

    /**
     * Clicks with a null view are dropped. The throttle uses the same view tags as
     * clickWithThrottle.
     */
    override fun onClick(view: View?) {
        if (view != null && isClickAllowed(view)) onValidClick(view)
    }

    fun onValidClick(view: View)
}
