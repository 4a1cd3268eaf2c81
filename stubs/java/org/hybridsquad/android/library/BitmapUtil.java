/*
 * Stand-in for the photo-crop helper library's BitmapUtil (org.hybridsquad.android.library),
 * which no registry serves: decodes the image behind a Uri.
 */
package org.hybridsquad.android.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtil {

    /** 读不到或不是图片时返回 null */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
