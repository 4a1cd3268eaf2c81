/*
 * Application subclass that, on creation, stores itself as a static instance, wraps the app's
 * private preferences file in a PreUtils, and sets up the shared ImageLoader with default
 * settings. The static getters and showToast read these fields, so getInstance and getPreUtils
 * return null until onCreate has run.
 */
package com.cyverel.dev.chezai.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cyverel.dev.chezai.constant.PrefConst;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application: 全局Context、共享首选项、图片加载器初始化
 */
public class AppContext extends Application {

    private static AppContext instance;
    private static PreUtils preUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preUtils = new PreUtils(getSharedPreferences(PrefConst.PREFERENCE_FILENAME, Context.MODE_PRIVATE));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static PreUtils getPreUtils() {
        return preUtils;
    }

    public static void showToast(String msg) {
        // Uses the application context, so a toast can be shown without an activity at hand.
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 共享首选项读写
     */
    public static class PreUtils {
        private final SharedPreferences sp;

        /**
         * Package-private, so only AppContext creates the wrapper.
         */
        PreUtils(SharedPreferences sp) {
            this.sp = sp;
        }

        public void put(String key, String value) {
            // apply writes to disk in the background, so the value is not yet on disk when put
            // returns, but reads in this process see it at once.
            sp.edit().putString(key, value).apply();
        }

        public void put(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public int getInt(String key, int def) {
            return sp.getInt(key, def);
        }
    }
}
