/*
 * Dialog built from the pop_comment layout; tapping tv_send passes the et_content text to the
 * listener, then clears the field and dismisses, whether or not a listener is set.
 */
package com.sylerel.QHJY.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sylerel.QHJY.R;

/**
 * 评论输入框，点击发送把文字交给监听器
 */
public class TCInputTextMsgDialog extends Dialog {

    private OnTextSendListener mOnTextSendListener;
    private final EditText etContent;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.pop_comment);
        // The layout must contain et_content and tv_send, or the constructor fails on the null
        // views.
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextSendListener != null) {
                    // Empty text is passed on as is.
                    mOnTextSendListener.onTextSend(etContent.getText().toString());
                }
                etContent.setText("");
                dismiss();
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
