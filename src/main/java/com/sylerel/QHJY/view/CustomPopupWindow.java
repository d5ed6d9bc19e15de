/*
 * Full-width, wrap-height popup on a white background that closes on outside touches; setPopView
 * supplies its content from a layout id, and its dismiss listener hands the owning Activity back
 * to CommonUtils.backgroundAlpha with alpha 1.
 */
package com.sylerel.QHJY.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylerel.QHJY.utils.CommonUtils;

/**
 * 底部弹出窗口，关闭时恢复窗口透明度
 */
public class CustomPopupWindow extends PopupWindow {

    private View view;

    public CustomPopupWindow(final Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only an Activity context can have its window alpha reset; any other context
                // skips it.
                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1f);
                }
            }
        });
    }

    public void setPopView(Context context, int layoutId) {
        // Inflating with a null root ignores the layout's own root layout params; getView returns
        // null until this runs.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
    }

    public View getView() {
        return view;
    }
}
