/*
 * A StateActionEvent singleton with no data; every use shares this instance.
 */
package app.dialog

import com.fenmevex.base.base.StateActionEvent

object HideEvent : StateActionEvent()
