/*
 * Runs the PickDialogFragment image pick and passes the chosen file to the caller as a file Uri
 * instead of a path.
 */
package com.cyverel.dev.chezai.widget.dialog;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * 选头像: 同PickDialogFragment, 交出 file: Uri
 */
public class HeadPickDialogFragment {

    public interface HeadPickListener {
        void onHeadPick(Uri uri);
    }

    public static void show(Activity activity, final HeadPickListener listener) {
        PickDialogFragment.show(activity, new PickDialogFragment.HeadPickListener() {
            @Override
            public void onHeadPick(String path) {
                // listener must not be null. It is only called when PickDialogFragment reports a
                // path.
                listener.onHeadPick(Uri.fromFile(new File(path)));
            }
        });
    }
}
