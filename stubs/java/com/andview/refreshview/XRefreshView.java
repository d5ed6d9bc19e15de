/*
 * Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: a layout holding
 * one child. A downward pull while the child is at its top calls onRefresh(), an upward pull while
 * it is at its end calls onLoadMore(false), each when enabled. No header or footer is drawn.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoRefresh;
    private boolean refreshing;
    private XRefreshViewListener listener;
    private final int touchSlop;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Starts a refresh once the view is attached. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && (dy > 0 ? !content().canScrollVertically(-1) : !content().canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !content().canScrollVertically(-1)) {
                startRefresh();
            } else if (dy < -touchSlop && pullLoadEnable && listener != null && !content().canScrollVertically(1)) {
                listener.onLoadMore(false);
            }
        }
        return true;
    }

    private View content() {
        return getChildAt(0);
    }

    private void startRefresh() {
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    /**
     * This stub only ever calls onRefresh() and onLoadMore(false), never onRefresh(boolean),
     * onRelease or onHeaderMove, whereas the library reports header movement and the release of a
     * pull through them.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
