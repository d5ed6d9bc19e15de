/*
 * Builds a dialog whose only content is a ProgressBar; it stays up until it is dismissed.
 */
package com.sylerel.QHJY.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class OnProcessFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        // Only outside touches are ignored; because setCancelable is never called, the back key
        // can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
