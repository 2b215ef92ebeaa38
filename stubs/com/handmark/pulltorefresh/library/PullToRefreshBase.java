// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library),
// which is not served here: a LinearLayout holding the refreshable view, with only the members the
// app calls. No pull header is drawn. A refresh starts when a drag ends with the refreshable view
// at its start (dragged down: onPullDownToRefresh) or at its end (dragged up: onPullUpToRefresh),
// as the mode allows, or through setRefreshing(); it runs until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    /**
     * Starts at BOTH, where the library's default mode is PULL_FROM_START, so a view left at its
     * default here also refreshes on a pull up.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start, as a pull down does. */
    public final void setRefreshing() {
        setRefreshing(Mode.PULL_FROM_START);
    }

    /**
     * Starts a refresh from the start (PULL_FROM_START: onPullDownToRefresh) or from the end
     * (PULL_FROM_END: onPullUpToRefresh) if the mode allows it and no refresh is running.
     */
    public final void setRefreshing(Mode from) {
        if (refreshing || (mode != Mode.BOTH && mode != from)) return;
        refreshing = true;
        if (listener == null) return;
        if (from == Mode.PULL_FROM_START) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Keeps the rest of the gesture coming here even when no child takes it.
                return handled || mode != Mode.DISABLED;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    setRefreshing(Mode.PULL_FROM_START);
                } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
                    setRefreshing(Mode.PULL_FROM_END);
                }
                return true;
            default:
                return handled || mode != Mode.DISABLED;
        }
    }

    /** Children given in a layout go into the refreshable view when it is a plain container. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
