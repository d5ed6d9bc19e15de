/*
 * Loads a URL into an ImageView with Glide, showing the same drawable while loading and on
 * failure.
 */
package com.sylerel.QHJY.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImgManager {

    /**
     * 加载图片，加载中和失败时显示 defaultId；type 0 为原图
     */
    public static void glideLoader(Context context, String url, int defaultId, ImageView imageView, int type) {
        Glide.with(context).load(url).placeholder(defaultId).error(defaultId).into(imageView);
    }
}
