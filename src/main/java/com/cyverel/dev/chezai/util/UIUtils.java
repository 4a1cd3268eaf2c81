/*
 * Static helpers that reach the Application instance for context and resources, inflate layouts
 * with no parent, post delayed work to the main thread and convert dp to pixels. Every helper
 * except postDelayed needs AppContext.onCreate to have run first.
 */
package com.cyverel.dev.chezai.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyverel.dev.chezai.application.AppContext;

/**
 * UI工具: 全局Context、资源、布局填充、主线程延时
 */
public class UIUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppContext.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static View inflate(int layoutId) {
        // With no parent, the inflated root's layout params are not applied until a parent adds
        // it.
        return View.inflate(getContext(), layoutId, null);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static int dip2px(int dip) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel; at density 1.5, 3
        // dp is 4.5 and becomes 5.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
