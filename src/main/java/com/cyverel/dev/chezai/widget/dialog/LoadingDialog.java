/*
 * Builds and shows a dialog with no title, containing a spinner and a message, and lets the caller
 * close it. Call getDialog before dismiss, because mDialog is only set in getDialog.
 */
package com.cyverel.dev.chezai.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialog {
    private Dialog mDialog;

    /**
     * Keeps nothing. Only the activity passed to getDialog is used.
     */
    public LoadingDialog(Activity activity) {
    }

    /**
     * Each call builds and shows a new dialog and replaces mDialog, so dismiss closes only the
     * latest one. Returns this so the caller can keep it and dismiss it later.
     */
    public LoadingDialog getDialog(Activity activity, String info) {
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView txtInfo = new TextView(activity);
        txtInfo.setPadding(padding, 0, 0, 0);
        txtInfo.setText(info);
        layout.addView(txtInfo);
        mDialog = new Dialog(activity);
        // requestWindowFeature must be called before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
