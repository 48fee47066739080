/*
 * A ScrollView that tells a ScrollEdgeListener when scrolling lands exactly on the top or the
 * bottom. The topReached and bottomReached flags block repeat callbacks. Each time a flag is set,
 * a delayed handler message is queued that clears it 200 ms later, so each edge fires at most once
 * per 200 ms window. Nothing is reported until a listener is set through
 * setOnScrollChangeListener.
 */
package com.fenmevex.jzh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public boolean topReached = false;
    public boolean bottomReached = false;

    // 避免 200 毫秒内重复检测
    public static final int TOP_MESSAGE = 0x1;
    public static final int BOTTOM_MESSAGE = 0x2;

    public ScrollEdgeListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. Each message
     * clears only its own edge's flag, which re-arms that callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOP_MESSAGE:
                    topReached = false;
                    break;
                case BOTTOM_MESSAGE:
                    bottomReached = false;
                    break;
            }
        }
    };

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != listener) {
            int scrollY = getScrollY();
            if (scrollY == 0) {
                if (!topReached) {
                    topReached = true;
                    // The flag is set and its clearing message queued before the listener runs, so
                    // scroll changes arriving during or right after the callback are ignored.
                    handler.sendEmptyMessageDelayed(TOP_MESSAGE, 200);
                    listener.onReachTop();
                }
            } else {
                View child = getChildAt(0);
                // With no child there is no content height to compare against, so bottom detection
                // is skipped.
                if (null == child) {
                    return;
                }

                // The bottom needs exact equality. For example, a child 1500 tall in an 800-high
                // view hits 0 at scrollY 700, while stopping at 699 leaves 1 and fires nothing.
                int offset = child.getMeasuredHeight() - (getHeight() + scrollY);
                if (offset == 0) {
                    if (!bottomReached) {
                        bottomReached = true;
                        handler.sendEmptyMessageDelayed(BOTTOM_MESSAGE, 200);
                        listener.onReachBottom();
                    }
                }
            }
        }
    }

    /**
     * This overloads View's method with a different listener type. It replaces any earlier
     * listener, and passing null turns the callbacks off.
     */
    public void setOnScrollChangeListener(ScrollEdgeListener listener) {
        this.listener = listener;
    }

    public interface ScrollEdgeListener {
        void onReachTop();

        void onReachBottom();
    }
}
