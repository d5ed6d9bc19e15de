/*
 * Adds the given pixel gap below each RecyclerView item, the last one included; the Context
 * constructor reads the gap from a dimension resource.
 */
package com.sylerel.QHJY.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目之间的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public SpacesItemDecoration(Context context, int dimenId) {
        // getDimensionPixelSize turns the dimension into whole pixels.
        this(context.getResources().getDimensionPixelSize(dimenId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
