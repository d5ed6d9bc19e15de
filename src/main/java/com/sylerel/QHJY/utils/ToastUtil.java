/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.sylerel.QHJY.utils;

import android.widget.Toast;

import com.sylerel.QHJY.ApplicationVar;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(ApplicationVar.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
