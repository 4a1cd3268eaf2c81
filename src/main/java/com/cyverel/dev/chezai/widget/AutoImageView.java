/*
 * Makes an ImageView draw a translucent gray layer over its whole area while a finger is down on
 * it. onTouchEvent sets the paint color on down, up and cancel and requests a redraw. onDraw then
 * paints the layer over the image when the view is clickable and enabled, while normal touch
 * handling continues in the superclass.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可以点击ImageView
 */
public class AutoImageView extends ImageView {
    protected boolean isPressed = false; // 是否可以换色
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoImageView(Context context) {
        super(context);
    }
    public AutoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once set, the layer is drawn on every later redraw; after up or cancel its color is
        // fully transparent, so nothing shows.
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
        // Returning the superclass result keeps click handling and the pressed state working as
        // for a plain ImageView.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed && isClickable()&&isEnabled()) {
            // With both corner radii at 0 this fills a plain rectangle covering the full view
            // bounds.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0,
                    0, mPaint);
        }
    }
}
