/*
 * Stacks, in one FrameLayout, a SmartRefreshLayout wrapping a RecyclerView, a progress view, an
 * error view and an optional empty view. show() makes exactly one of the first three visible at a
 * time. updateEmpty keeps the empty view in step; it runs after every show(), every setEmptyView,
 * and every adapter change reported to the observer that setAdapter registers. Callers switch
 * states with showProgress, showRecycler or showError, and drive pull-to-refresh through
 * setRefreshListener and setRefreshing.
 */
package com.fenmevex.jzh.view.rv.easy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.jzh.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh RecyclerView with progress, empty and error views; it starts on the progress view.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SmartRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final View progressView, errorView;
    private View emptyView;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SmartRefreshLayout(context);
        swipeToRefresh.setRefreshHeader(new ClassicsHeader(context));
        // Only pull-to-refresh is enabled; pulling up at the end does nothing.
        swipeToRefresh.setEnableLoadMore(false);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh);
        progressView = LayoutInflater.from(context).inflate(R.layout.loadsir_loading, this, false);
        errorView = LayoutInflater.from(context).inflate(R.layout.loadsir_error, this, false);
        // Because they are added after the refresh layout, the progress and error views are drawn
        // above it.
        addView(progressView);
        addView(errorView);
        showProgress();
    }

    public SmartRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /**
     * The empty view follows the adapter's item count once the list is shown. No getAdapter(): a
     * caller's own `adapter` inside `apply {}` on this view must not resolve to it.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // onItemRangeChanged is not overridden, because changed items leave the count, and so the
        // emptiness, as it was.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmpty();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                updateEmpty();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                updateEmpty();
            }
        });
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View view) {
        // Any previous empty view is removed first, so two never stack.
        if (emptyView != null) removeView(emptyView);
        emptyView = view;
        // Added last, the empty view lies over the list.
        addView(view);
        updateEmpty();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        swipeToRefresh.setOnRefreshListener(listener);
    }

    /** true starts a refresh, calling the refresh listener; false ends one. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) swipeToRefresh.autoRefresh();
        else swipeToRefresh.finishRefresh();
    }

    public boolean isShowingProgress() {
        return progressView.getVisibility() == VISIBLE;
    }

    public boolean isLoading() {
        // Loading means the progress view is up; a pull-to-refresh in progress does not count.
        return isShowingProgress();
    }

    public void hideLoading() {
        showRecycler();
    }

    public void showProgress() {
        show(progressView);
    }

    public void showError() {
        show(errorView);
    }

    public void showRecycler() {
        show(swipeToRefresh);
    }

    private void show(View view) {
        // Each of the three views is set VISIBLE or GONE by identity, so exactly one is visible
        // after the call.
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        swipeToRefresh.setVisibility(view == swipeToRefresh ? VISIBLE : GONE);
        updateEmpty();
    }

    private void updateEmpty() {
        if (emptyView == null) return;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The empty view shows only while the list is up and has no items. After showRecycler with
        // zero items it appears; after showProgress or showError it hides even then.
        boolean empty = swipeToRefresh.getVisibility() == VISIBLE && (adapter == null || adapter.getItemCount() == 0);
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
