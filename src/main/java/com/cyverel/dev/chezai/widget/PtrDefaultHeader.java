/*
 * Header for the pull-to-refresh frame that shows one line of text for the current refresh stage.
 * The frame calls the PtrUIHandler methods as the pull resets, prepares, begins and completes, and
 * each method sets the text. onUIPositionChange changes the prompt while the user is still
 * dragging.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部
 */
public class PtrDefaultHeader extends LinearLayout implements PtrUIHandler {
    private TextView mText;

    public PtrDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 15dp of padding at the top and bottom, converted to pixels with the screen density.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mText = new TextView(context);
        mText.setText("下拉刷新");
        addView(mText);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Prepare starts with the pull prompt. onUIPositionChange then swaps the text while the
        // drag continues.
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // 拉过刷新位置时提示松开
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // Only in the prepare state. Moving back above the refresh offset restores the pull
            // prompt, and in other states the text stays as the stage callbacks set it.
            mText.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
