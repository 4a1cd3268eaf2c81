/*
 * Gives a RelativeLayout the same press feedback as AutoImageView: a translucent gray layer over
 * its area while a touch is down, transparent after up or cancel. A ViewGroup draws its children
 * after onDraw, so the layer sits above the background but beneath the child views.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 *  可以点击的RelativeLayout
 */
public class AutoRelativeLayout extends RelativeLayout {
    protected boolean isPressed = false; // 是否可以换色
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so this is what lets the pressed overlay be drawn.
        // The other constructors reach it through delegation.
        this.setWillNotDraw(false);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isPressed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPaint.setColor(0x60636363);
                break;

            case MotionEvent.ACTION_UP:
                mPaint.setColor(0x00000000);
                break;

            case MotionEvent.ACTION_CANCEL:
                mPaint.setColor(0x00000000);
                break;
        }

        invalidate();
        // View's default handling only consumes the gesture when the layout is clickable.
        // Otherwise it returns false on down, and later up and cancel events never arrive here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flags are checked at draw time, so a layout made unclickable or disabled stops
        // showing the layer on its next redraw.
        if (isPressed && isClickable() && isEnabled()) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0, 0, mPaint);
        }
    }
}
