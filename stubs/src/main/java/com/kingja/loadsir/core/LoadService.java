// Stand-in for LoadSir (not served by the registry): swaps the registered view for a state's view and back.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registered view stays in the LoadLayout (hidden while another state shows), so lookups by id
 * keep working. State views are inflated on first use; a tap on one calls the reload listener.
 */
public class LoadService<T> {
    private final LoadLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<?>, View> stateViews = new HashMap<>();
    private View shownState;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else {
            successView = (View) target;
            parent = (ViewGroup) successView.getParent();
        }
        loadLayout = new LoadLayout(successView.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(successView);
            ViewGroup.LayoutParams params = successView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(successView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        if (shownState != null) {
            loadLayout.removeView(shownState);
            shownState = null;
        }
        if (callback == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
            return;
        }
        View view = stateViews.get(callback);
        if (view == null) {
            view = find(callback).inflate(loadLayout.getContext(), loadLayout);
            view.setOnClickListener(v -> {
                if (onReloadListener != null) onReloadListener.onReload(v);
            });
            stateViews.put(callback, view);
        }
        successView.setVisibility(View.INVISIBLE);
        loadLayout.addView(view);
        shownState = view;
    }

    /** The committed callback of that class; one that was never added is created from its class. */
    private Callback find(Class<? extends Callback> type) {
        for (Callback c : callbacks) {
            if (c.getClass() == type) return c;
        }
        // A callback class that was never added is built here by reflection, whereas LoadSir
        // throws IllegalArgumentException for a nonexistent callback.
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No LoadSir callback " + type.getName(), e);
        }
    }
}
