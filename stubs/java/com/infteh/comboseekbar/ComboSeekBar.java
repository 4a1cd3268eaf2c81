/*
 * Stand-in for the ComboSeekBar widget library (com.infteh.comboseekbar.ComboSeekBar), which no
 * registry serves: a SeekBar with one step per label, the labels drawn small under the bar,
 * neighbours on alternate lines so that each has two steps' width.
 */
package com.infteh.comboseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import java.util.List;

/**
 * Maps a list of labels to SeekBar steps (max is label count minus one) and draws each label under
 * its step, alternating two lines from the last label, clamped inside the view's width.
 */
public class ComboSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> labels;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        // 底部留出两行文字的位置
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + (int) Math.ceil(2 * paint.getFontSpacing()));
    }

    /** 每个标签一档：max = 标签数 - 1 */
    public void setAdapter(List<String> labels) {
        this.labels = labels;
        setMax(labels.size() - 1);
        invalidate();
    }

    public void setSelection(int position) {
        setProgress(position);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels == null || labels.size() < 2) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() - paint.descent();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            float half = paint.measureText(label) / 2;
            float x = getPaddingLeft() + width * i / (labels.size() - 1);
            float line = (labels.size() - 1 - i) % 2 == 0 ? 0 : paint.getFontSpacing();
            canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, x)), y - line, paint);
        }
    }
}
