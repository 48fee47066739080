/*
 * Consumes every back-key event, both press and release, because only the key code is checked, and
 * lets all other keys pass on.
 */
package app.ui.listener

import android.view.KeyEvent
import android.view.View

object BackKeyListener : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode==KeyEvent.KEYCODE_BACK
    }

}
