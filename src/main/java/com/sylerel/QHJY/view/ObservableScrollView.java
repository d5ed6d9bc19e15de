/*
 * ScrollView that forwards scroll changes to one listener, calling onScrolledToTop at offset 0 and
 * onScrolledToBottom once the visible bottom reaches the child's measured height.
 */
package com.sylerel.QHJY.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到顶部或底部时回调的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ISmartScrollChangedListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        if (t == 0) {
            listener.onScrolledToTop();
        } else if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            // Uses the first child as content: with a 2000 px child and an 800 px view, every
            // change at offset 1200 or more calls this again.
            listener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
