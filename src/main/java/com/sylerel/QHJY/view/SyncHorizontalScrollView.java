/*
 * HorizontalScrollView that copies each new scroll offset to a partner view set by setScrollView.
 */
package com.sylerel.QHJY.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时带动另一个View一起滚动
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View partner;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        partner = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (partner != null) {
            // Without a partner it scrolls alone; the partner is moved to the same x and y
            // offsets, not by the delta.
            partner.scrollTo(l, t);
        }
    }
}
