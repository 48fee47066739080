/*
 * Drives a resend-code TextView from a CountDownTimer: each tick disables it and shows the seconds
 * left, and finishing enables it again with the reset text and a darker grey.
 */
package app.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {
    public Context context;
    public TextView textView;
    public SmsCountDownTimer nextTimer;

    public SmsCountDownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取");
        textView.setTextColor(Color.parseColor("#716F6F"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Adding 100 ms absorbs tick lag: 59950 ms shows 60, while 850 ms gives 0, which is raised
        // to 1 so the label never reads 0s.
        long seconds = (millisUntilFinished + 100) / 1000;
        if (seconds < 1) {
            seconds = 1;
        }
        textView.setText("重新获取验证码 (" + seconds + "s)");
        textView.setTextColor(Color.parseColor("#CFCFCF"));
    }
}
