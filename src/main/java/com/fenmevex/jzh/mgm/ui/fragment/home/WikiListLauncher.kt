/*
 * Runnable that opens WikiListActivity from the view's context, adding FLAG_ACTIVITY_NEW_TASK so a
 * context that is not an Activity can start it.
 */
package com.fenmevex.jzh.mgm.ui.fragment.home

import android.content.Intent
import android.widget.TextView
import com.fenmevex.jzh.mgm.ui.activity.mine.WikiListActivity

class WikiListLauncher(private val view: TextView) : Runnable {
    override fun run() {
        view.context.startActivity(Intent(view.context, WikiListActivity::class.java).let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
