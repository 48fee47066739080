// Stand-in for SuperButton (not served by the registry): a centred, clickable TextView button.
package top.androidman;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SuperButton extends TextView {
    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /** Whether taps reach the click listener. */
    public void setButtonClickable(boolean clickable) {
        setClickable(clickable);
    }

    /** The background colour in the normal (not pressed) state. */
    public void setColorNormal(int color) {
        setBackgroundColor(color);
    }
}
