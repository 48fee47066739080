// Stand-in for the Umeng push Meizu channel receiver (org.android.agoo.mezu, absent from the served push 6.0.1 AAR): no Meizu push service here.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
