/*
 * Click helpers for views. They keep their throttle state in two view tags: the click interval and
 * the last click time. isClickAllowed reads both tags and always writes the new time.
 * clickWithThrottle and clickWithScale store the interval and check isClickAllowed before running
 * the block; withTrigger only changes the stored interval. Each helper replaces the view's click
 * listener, and clickWithScale also replaces the touch listener.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * 设置单击事件
 * <T : View>
 * @param block: (T) -> Unit 单击响应函数
 * @receiver T View控件
 */
inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    // The clicked view is the receiver itself, so casting it to T is expected to succeed.
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {

            block.invoke((view as T))
        }
    })
}

/**
 * 以下是设置的默认参数，最小点击间隔，避免快速点击
 */
private const val ACTION_DEFAULT_TIME = 600L

/**
 * 保存点击间隔和上次点击时间的View tag key
 */
private const val KEY_CLICK_INTERVAL = 1123461123
/**
 * View.setTag(int, Object) rejects keys whose top byte is below 2. Both keys here pass that check.
 */
private const val KEY_LAST_CLICK_TIME = 1123460103


/**
 * 判断当前点击动作是否满足过滤条件
 */
fun <T : View> isClickAllowed(view: T): Boolean {
    // This is wall-clock time. If the clock moves back, the difference is negative and clicks stay
    // blocked until time passes the recorded value.
    val currentTime = System.currentTimeMillis()
    // A rejected click still records its time, so rapid tapping keeps the view blocked. With a 600
    // ms interval, taps at 0, 400 and 800 ms let only the first through.
    val isClickAllowed = currentTime - view.getLastClickTime() >= view.getClickInterval()
    view.setLastClickTime(currentTime)
    return isClickAllowed
}


/**
 * @param interval Long 点击间隔设置
 * @param block: (T) -> Unit lambda函数，单击事件执行
 * @receiver T 控件
 */
fun <T : View> T.clickWithThrottle(interval: Long = ACTION_DEFAULT_TIME, block: (T) -> Unit) {
    // The interval is stored on the view, so a later withTrigger call on the same view changes it
    // too.
    setClickInterval(interval)
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            // The throttle state lives on the receiver view, which is the same view Android passes
            // as the click argument.
            val isClickAllowed = isClickAllowed(view = this@clickWithThrottle)
            if (isClickAllowed){
                block.invoke((view as T))
            }
        }
    })
}

/**
 * 按下时缩放控件，点击后延迟250ms按点击间隔过滤再回调
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.clickWithScale(interval: Long = ACTION_DEFAULT_TIME, scale: Float = 0.96f, block: (T) -> Unit) {
    setClickInterval(interval)
    // Replaces any touch listener set before. The same applies to the click listener below.
    setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            if (event.action == MotionEvent.ACTION_DOWN) {
                // animate() returns the view's single animator, so the X and Y scaling run
                // together.
                v.animate().scaleX(scale).setDuration(270)
                v.animate().scaleY(scale).setDuration(270)
            } else if (event.action == MotionEvent.ACTION_UP) {
                v.animate().scaleX(1f).setDuration(270)
                v.animate().scaleY(1f).setDuration(270)
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                // CANCEL, for example when a parent takes over the gesture, also restores full
                // size; otherwise the view would stay shrunk.
                v.animate().scaleX(1f).setDuration(270)
                v.animate().scaleY(1f).setDuration(270)
            }
            return false
        }
    })
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            // Handler() binds to the current thread's looper, which is the UI thread during
            // onClick.
            val handler = Handler()
            // The block still receives the view passed to onClick, read when the delayed run
            // happens.
            val run = {
                val isClickAllowed = isClickAllowed(view = this@clickWithScale)
                if (isClickAllowed){
                    block.invoke((view as T))
                }
            }
            // The throttle check and its timestamp happen 250 ms after the tap, so the scale-back
            // animation can show first.
            handler.postDelayed(Runnable { run() }, 250)
        }
    })
}

private inline fun <T : View> T.getClickInterval(): Long {
    // setClickInterval stores a Long, so the cast holds. An unset tag gives the default 600 ms.
    return if (getTag(KEY_CLICK_INTERVAL) != null) (getTag(KEY_CLICK_INTERVAL) as Long) else ACTION_DEFAULT_TIME
}

private inline fun <T : View> T.getLastClickTime(): Long {
    // With no recorded click this returns -601, so the first click always passes.
    return if (getTag(KEY_LAST_CLICK_TIME) != null)  (getTag(KEY_LAST_CLICK_TIME) as Long) else -1 - ACTION_DEFAULT_TIME
}

private inline fun <T : View> T.setClickInterval(interval: Long) {
    setTag(KEY_CLICK_INTERVAL, interval)
}

private inline fun <T : View> T.setLastClickTime(time: Long) {
    setTag(KEY_LAST_CLICK_TIME, time)
}

/**
 * 设置点击间隔并返回控件本身
 */
fun <T : View> T.withTrigger(
    interval: Long = ACTION_DEFAULT_TIME
): T {
    // Sets no listener. It only changes the interval that later throttled clicks on this view use.
    // A later clickWithThrottle or clickWithScale call overwrites it with that call's own
    // interval.
    setClickInterval(interval)
    return this
}
