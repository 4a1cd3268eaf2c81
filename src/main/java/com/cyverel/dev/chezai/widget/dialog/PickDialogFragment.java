/*
 * Lets the user take a photo or pick one from the gallery, and reports the path of a local JPEG
 * under Config.PIC_PATH. show stores the listener in a static field and adds a fragment with no
 * UI. Its onCreate opens the choice list, and onClick starts the camera or the gallery.
 * onActivityResult removes the fragment, copies a gallery image into the target file if needed and
 * calls the listener. The fragment has to stay attached between startActivityForResult and
 * onActivityResult so that the result reaches it.
 */
package com.cyverel.dev.chezai.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyverel.dev.chezai.application.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图片: 拍照或从相册选择, 得到 Config.PIC_PATH 下的本地文件路径。
 * 无界面的Fragment弹出选择框, 留在Activity里接收onActivityResult, 之后移除自己。
 */
public class PickDialogFragment extends Fragment implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Static so it outlives this fragment instance. Each show replaces it, so only the latest
     * caller gets the result.
     */
    private static HeadPickListener sListener;
    /**
     * Target file chosen when an option is tapped. onActivityResult reads it, so it has to be set
     * before a result comes back.
     */
    private File mFile;

    public interface HeadPickListener {
        void onHeadPick(String path);
    }

    public static void show(Activity activity, HeadPickListener listener) {
        sListener = listener;
        // commitNow attaches the fragment at once, so the choice list is requested before show
        // returns.
        activity.getFragmentManager().beginTransaction().add(new PickDialogFragment(), "pick").commitNow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picking an item leaves the fragment in place to receive the result. Only cancelling the
        // list removes it here.
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, this)
                .setOnCancelListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 拍照的输出文件, 或相册图片的拷贝
        File dir = new File(Config.PIC_PATH);
        dir.mkdirs();
        // The name comes from the millisecond clock, for example IMG_ followed by those digits and
        // then .jpg.
        mFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Item 0 is the camera option. Any other index opens the gallery.
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes directly into mFile, so that path needs no copy afterwards.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removed first, so the fragment is gone after every result, including a cancelled or
        // failed one. commitAllowingStateLoss still works after the activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            // A gallery result carries a content Uri. Its bytes are copied into mFile in 8 KB
            // chunks so the listener always gets a file path. If reading or writing fails, the
            // listener is not called.
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Both sources end here and report the same mFile path.
        sListener.onHeadPick(mFile.getAbsolutePath());
    }
}
