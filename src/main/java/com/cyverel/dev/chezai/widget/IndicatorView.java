/*
 * Shows a row of equal dots for a carousel. setCount rebuilds the dots, setIndicatorDrawable gives
 * them a background and setSelection marks one as selected. Call setCount first, because the other
 * two only act on dots that already exist.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图的小圆点指示器
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context) {
        super(context);
    }

    /**
     * 小圆点个数
     */
    public void setCount(int count) {
        removeAllViews();
        // Each dot is 8dp square with 4dp of margin on each side, so neighbouring dots sit 8dp
        // apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), lp);
        }
    }

    /**
     * 每个小圆点一份自己的背景选择器
     */
    public void setIndicatorDrawable(Drawable drawable) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable from the shared constant state, so each dot draws its
            // selected state independently.
            getChildAt(i).setBackground(drawable.getConstantState().newDrawable());
        }
    }

    /**
     * 选中第position个小圆点
     */
    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the range leaves every dot unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
