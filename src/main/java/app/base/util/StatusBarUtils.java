/*
 * Sets the status bar colour and icon contrast for an Activity and sizes views to the bar's
 * height. setStatusBarColor() tints the bar or makes it translucent through StatusBarUtil and, on
 * Android 6 and up, picks dark or light icons from the colour's brightness via
 * setStatusBarDarkMode(). On 4.4 to 5.x that method tries vendor-specific window flags by
 * reflection instead; their failures are swallowed and show only as a false return. DEFAULT_COLOR
 * is a sentinel meaning a translucent bar, not a real colour.
 */
package app.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * Compared by equality before any colour maths, so this value never has its bits read as a
     * colour.
     */
    @ColorInt
    public static int DEFAULT_COLOR = -101;

    /**
     * 设置 小米 状态栏是否为 dark font 模式
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {

        boolean result = false;

        Window window = activity.getWindow();

        if (null != window) {
            Class clazz = window.getClass();
            try {
                // A missing class, field or method throws here and lands in the empty catch,
                // leaving result false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (darkmode) {//状态栏darkMode 设置为true
                    // setExtraFlags takes a value and a mask: the flag passed as both sets that
                    // bit, and value 0 with the same mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {//清除 darkMode
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 判断背景色亮度是否低于192（DEFAULT_COLOR 视为是）
     *
     * @param color 颜色值
     */
    public static boolean isLightColor(int color) {
        if (color == DEFAULT_COLOR) {
            return true;
        }
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = (color & 0x0000ff);

        // Weighted luma. White 0xFFFFFF gives 255, so false; black gives 0 and pure red gives 76,
        // both true.
        int val = (int) (r * 0.299 + g * 0.587 + b * 0.114);

        return val < 192;
    }

    /**
     * 设置安卓自带的黑色字体效果
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            View decor = activity.getWindow().getDecorView();

            if (null != decor) {

                // Reads the current flags first so only the light-status-bar bit changes and every
                // other visibility flag survives.
                int ui = decor.getSystemUiVisibility();

                if (dark) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                decor.setSystemUiVisibility(ui);

            }
        }
    }

    /**
     * 设置魅族手机状态栏darkIcon是否可见
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean isDarkIcon) {
        boolean result = false;

        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver; meizuFlags is
                // read from this window's own attributes.
                int originalValue = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkIcon) {
                    //进行原有状态和Flag状态求或运算
                    meizuFlags.setInt(lp, originalValue | value);
                } else {
                    //非深色状态时与原有状态求与运算
                    meizuFlags.setInt(lp, ~originalValue & value);
                }
                // Writing the params back is what applies the changed flags to the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 根据系统版本和背景色设置状态栏字体深浅
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkmode, int bgColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // darkmode is ignored here: a background below brightness 192 clears the
                // light-status-bar flag and a brighter one sets it, so white gives dark icons.
                setAndroidNativeLightStatusBar(activity, !isLightColor(bgColor));
            } else {
                setMiuiStatusBarDarkMode(activity, darkmode);
                setMeizuStatusBarDarkIcon(activity, darkmode);
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6以上版本
            if (color == DEFAULT_COLOR) {
                StatusBarUtil.setTranslucentForImageView(activity, 0, null);
                // On a translucent bar the light flag is always cleared, whatever lies behind it.
                setAndroidNativeLightStatusBar(activity, false);
            } else {
                //StatusBar 背景色
                StatusBarUtil.setColor(activity, color, 0);
                // This call reaches the Android 6 branch of setStatusBarDarkMode, so icon colour
                // follows the colour's brightness and the true argument has no effect.
                setStatusBarDarkMode(activity, true, color);
            }
        } else {
            //6以下版本
            if (color == DEFAULT_COLOR) {
                StatusBarUtil.setTranslucentForImageView(activity, 0, null);
            } else {
                // Below 6 icon colour is left alone, and the bar is tinted with alpha 55 rather
                // than 0.
                StatusBarUtil.setColor(activity, color, 55);
            }
        }


    }


    /**
     * 使View的高度等于状态栏的高度
     */
    public static void adjustViewForStatusBar(Context context, View adjustView) {

        setViewHeight(context, adjustView, getStatusBarHeight(context));
    }

    /**
     * 设置View的高度
     *
     * @param height 要设置的高度
     */
    public static void setViewHeight(Context context, View view, int height) {
        // Changes the view's existing LayoutParams, so the view must already have some;
        // setLayoutParams() then requests a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


}
