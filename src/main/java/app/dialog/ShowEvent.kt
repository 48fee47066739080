/*
 * A StateActionEvent singleton with no payload, always the same instance.
 */
package app.dialog

import com.fenmevex.base.base.StateActionEvent

object ShowEvent : StateActionEvent()
