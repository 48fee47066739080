/*
 * Gives every screen the same startup order, plus a loading popup made once and reused, toast
 * display of request errors, a logout path and keyboard hiding. A subclass that overrides onCreate
 * or onDestroy must call super, or the ActivityStack entry and the popup are not handled.
 */
package com.fenmevex.base.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.base.util.ActivityStack;
import app.base.util.StatusBarUtils;
import app.common.AppStorage;

/**
 * Base of every screen: sets the layout (none when getLayout() is 0), then runs initData, initView
 * and initListener in that order, and keeps itself on the ActivityStack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both point at this screen and are set first thing in onCreate, so they are null in field
     * initializers and anywhere before onCreate runs.
     */
    protected AppCompatActivity activity;
    protected Context context;
    /** Page of the list a screen shows, for screens that load page by page. */
    public int page = 1;
    /** The loading popup, created on first use. */
    private BasePopupView dialog;

    public abstract int getLayout();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        ActivityStack.getInstance().push(this);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        // Runs after the layout is set, so an override can already reach the layout's views.
        setStatusBar();
        // initData runs before initView, so anything it fills is ready when the views are set up;
        // initListener comes last, once the views exist.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Closing the popup here keeps it from staying attached to a window that is going away.
        dismissDialog();
        // The static list is checked for null before removal, so a screen destroyed before the
        // stack was ever made does not crash here.
        if (ActivityStack.activityStack != null) {
            ActivityStack.activityStack.remove(this);
        }
        super.onDestroy();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public BasePopupView getDialog() {
        return dialog;
    }

    public void setDialog(BasePopupView dialog) {
        this.dialog = dialog;
    }

    /** White status bar with dark icons; screens with their own look override it. */
    public void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkMode(this, true, Color.WHITE);
    }

    public void showLoading() {
        // The popup is built on the first call only; later calls show the same instance again, and
        // dismissing it does not clear the field.
        if (dialog == null) {
            dialog = new XPopup.Builder(this).asLoading();
        }
        dialog.show();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Shows the text of a failed request. */
    public void ApiException(@Nullable String error) {
        // A null or empty text shows nothing, so callers can pass any error text through without
        // checking it first.
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /** The login has ended: forget the token and ask for a login. */
    public void toLogin() {
        // App's request hook adds the Authorization header only for a non-empty token, so after
        // this line later requests go out without one.
        AppStorage.INSTANCE.putString(AppStorage.TOKEN_KEY, "");
        AppStorage.INSTANCE.saveLoginInfo(null);
        // The event key and its payload are the same string; the screen change itself is left to
        // whatever observes that key.
        LiveEventBus.get("EVENT_LOGIN_SELECT_METHOD").post("EVENT_LOGIN_SELECT_METHOD");
    }

    /** Hides the soft keyboard when it is open for this screen. */
    public void hideShowKeyboard() {
        // Hiding the keyboard needs the focused view's window token; when nothing has focus, the
        // call is skipped.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
