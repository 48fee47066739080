/*
 * Keeps every pushed Activity in one static Stack so any code can find, finish or count screens.
 * Activities enter only through push(). The stack is created lazily there or by the lookup and
 * finish methods, and the newest push counts as the current screen. confirmExit() keeps the time
 * of the last back press in the singleton and calls finishAll() on a second press inside two
 * seconds. restartApp() starts the package's launch intent again with CLEAR_TOP.
 */
package app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Stack;

/**
 * 类说明：Activity堆栈管理类
 */
public class ActivityStack {
    /**
     * Static, so every caller shares the same stack whichever ActivityStack object it holds.
     */
    public static Stack<Activity> activityStack; // Activity堆栈
    public static ActivityStack instance;
    /**
     * Starts at zero, so the first back press always takes the toast branch.
     */
    public long lastBackPressTime = 0;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if(activityStack == null || activityStack.isEmpty()){
            return null;
        }
        return activityStack.lastElement();
    }

    //双击退出
    public boolean confirmExit(Context context) {
        long currentTime = System.currentTimeMillis();
        // Example: a press at t=10000 shows the toast and records 10000; one at t=11500 (gap 1500)
        // finishes everything; one at t=12500 instead would show the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
            return false;
        } else {
            finishAll();
            return true;
        }
    }

    /**
     * 判断栈中是否存在指定类的activity
     */
    public boolean hasActivity(Class<?> cls) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        boolean has = false;
        // Compares exact classes with equals(), so an instance of a subclass does not match.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i).getClass().equals(cls)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrent() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            // Removed before finish() so the stack stops listing it at once, before the Activity
            // is actually destroyed.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                // remove() shifts later entries down one slot, so stepping back keeps the next
                // Activity from being skipped.
                i--;
            }
        }
    }


    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // finish() only requests the close; the entries stay in place during the loop and are
        // dropped together by clear().
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 获取Activity堆栈中Activity的数量
     */
    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * 重新启动应用的启动页
     */
    public void restartApp(Context context) {
        Intent mStartActivity = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mStartActivity);
    }
}
