/*
 * Helpers that build drawables in code. They make a filled rounded rectangle with a border, load a
 * shape from resources, combine two drawables into a checked/default selector, and report a bitmap
 * drawable's size in bytes.
 */
package com.cyverel.dev.chezai.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.cyverel.dev.chezai.R;

/****
 * @Tip 绘制Drawable
 */
public class DrawableUtils {

    /****
     * @Tip 创建常用Drawable
     */
    public static GradientDrawable createDrawable(int contentColor, int strokeColor, int radius) {
        // Stroke width 1 and the corner radius are both in pixels, not dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        //内容颜色
        drawable.setColor(contentColor);
        //边线颜色
        drawable.setStroke(1, strokeColor);
        //圆角弧度
        drawable.setCornerRadius(radius);

        return drawable;
    }

    /*******
     * @Tip 创建点击样式
     */
    public static GradientDrawable createPressDrawable(int contentColor, int strokeColor, int radius) {
        // Loads the cb_shape resource through UIUtils; the cast requires that resource to inflate
        // to a GradientDrawable.
        return (GradientDrawable) UIUtils.getDrawable(R.drawable.cb_shape);
    }


    /*******
     * @Tip 创建点击样式
     */
    public static StateListDrawable createSelector(Drawable normalState, Drawable pressedState) {
        // StateListDrawable uses the first entry whose states match, and the empty array matches
        // every state, so the checked entry must be added first; pressedState is the drawable
        // shown while checked.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, pressedState);
        bg.addState(new int[]{}, normalState);
        return bg;
    }

    /**
     * Returns 0 for null; any other drawable must be a BitmapDrawable or the cast throws. Example:
     * a 100x100 ARGB_8888 bitmap has 400 row bytes, so 400 × 100 = 40000 bytes, the same as
     * getByteCount.
     */
    public static int getDrawableSize(Drawable d) {
        if (d == null) {
            return 0;
        }

        int bytes = 0;
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            bytes = bitmap.getByteCount();
        } else { // before API 12
            bytes = bitmap.getRowBytes() * bitmap.getHeight();
        }

        return bytes;
    }

}
