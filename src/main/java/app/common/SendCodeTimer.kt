/*
 * Runs a countdown on a TextView. Each tick makes the view unclickable and shows the seconds left
 * on the E2 background. On finish it restores a clickable resend label in the accent colour and
 * then calls the optional listener.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.dpToPx
import app.view.setShapeDrawable
import com.fenmevex.jzh.R

class SendCodeTimer(
    private val context: Context,
    private val textView: TextView,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    var listener: TimerFinishListener? = null
    private var chained: SendCodeTimer? = null

    override fun onFinish() {
        textView.isClickable = true
        textView.text = "重新发送"

        textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        textView.setShapeDrawable(
            R.color.colorAccent50,
            9f.dpToPx(),
        )
        listener?.onFinish()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable = false
        // Adding 100 ms before the integer division rounds near-whole values up: 59,950 ms shows
        // 60 and 59,850 ms shows 59. The floor of 1 keeps the label from reading 0s.
        var diff = (millisUntilFinished + 100) / 1000
        if (diff < 1) diff = 1
        textView.text = "重试 (${diff}s)"

        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        textView.setShapeDrawable(
            R.color.E2,
            9f.dpToPx(),
        )
    }

    interface TimerFinishListener {

        fun onFinish()
    }
}
