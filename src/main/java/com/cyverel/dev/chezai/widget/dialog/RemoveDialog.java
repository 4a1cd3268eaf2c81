/*
 * Asks the user to confirm a delete. The caller's sure runs on 确定, and the caller closes the
 * dialog with dissMissDialog. Call getDialog first, because it creates mDialog.
 */
package com.cyverel.dev.chezai.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 删除确认对话框: 确定不自动关闭, 调用方删除成功后调用dissMissDialog
 */
public class RemoveDialog implements View.OnClickListener {
    private AlertDialog mDialog;
    private RemindOnclick mRemindOnclick;

    public interface RemindOnclick {
        void sure();
    }

    public RemoveDialog(Activity activity) {
    }

    /**
     * Each call replaces mDialog, so dissMissDialog closes only the latest dialog.
     */
    public void getDialog(Context context, String title) {
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // getButton returns the button only after show. Giving the button its own click listener
        // bypasses the AlertDialog handler that would dismiss on click, while 取消 keeps the default
        // and just closes.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    public void setRemindOnclick(RemindOnclick remindOnclick) {
        mRemindOnclick = remindOnclick;
    }

    public void dissMissDialog() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (mRemindOnclick != null) {
            mRemindOnclick.sure();
        }
    }
}
