/*
 * A StateActionEvent carrying one message string, which may be null.
 */
package app.dialog

import com.fenmevex.base.base.StateActionEvent

class MessageEvent(val message: String?) : StateActionEvent()
