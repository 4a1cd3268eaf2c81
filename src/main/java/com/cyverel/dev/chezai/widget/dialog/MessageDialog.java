/*
 * Shows an alert with a title, a message and the 取消 and 确定 buttons, and reports the choice to a
 * MessageDialogListener. This object handles the clicks of both buttons.
 */
package com.cyverel.dev.chezai.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 消息对话框: 标题, 内容, 取消和确定
 */
public class MessageDialog implements DialogInterface.OnClickListener {
    private MessageDialogListener mListener;

    public interface MessageDialogListener {
        void sure();

        void cancel();
    }

    public MessageDialog(Activity activity) {
    }

    /**
     * Each call shows a new dialog. The activity given to the constructor is not used; only this
     * context is.
     */
    public void getDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .show();
    }

    public void seteditDialogListener(MessageDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 监听在点击时读取: 调用方在显示之后才设置
        if (mListener == null) {
            return;
        }
        // Any button other than the positive one counts as cancel. Dismissing with back press
        // triggers no onClick, so the listener is not told.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mListener.sure();
        } else {
            mListener.cancel();
        }
    }
}
