/*
 * Lays out the visible children left to right in rows and starts a new row when the next child
 * would pass the content width. onMeasure and onLayout run the same wrapping walk over the
 * children, so the two must be changed together. onMeasure sizes the group from the widest row and
 * the total height of the rows. onLayout then places each child at the offsets that this walk
 * produces. The two spacing fields set the gaps between children and between rows, and each setter
 * requests a new layout.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子view从左到右排列, 放不下时换行
 */
public class FlowLayout extends ViewGroup {
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every child fits on one row. Otherwise a row may use the given width
        // minus the horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wider than a whole row still goes onto an empty row (x is 0) instead of
            // wrapping again and again. For example, with maxWidth 100, widths 60 and 50 and
            // spacing 10, the second child would start at x 70, and 70 + 50 = 120 > 100, so it
            // moves to a new row.
            if (x > 0 && x + w > maxWidth) {// 换行
                x = 0;
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            // Width uses x + w before the spacing is added, so the gap after the last child in a
            // row is not counted in the measured width.
            width = Math.max(width, x + w);
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the offset of the finished rows plus the height of the last row. resolveSize
        // then fits both sizes to the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break here against the final width, not the measure spec, so children end up where
        // onMeasure expected only when the two widths agree.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {// 换行
                x = 0;
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
