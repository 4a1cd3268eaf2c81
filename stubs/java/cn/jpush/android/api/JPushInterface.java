/*
 * Stand-in for the JPush push-service SDK (cn.jpush.android.api.JPushInterface), which no
 * registry serves. It keeps the state the app sets and answers setAliasAndTags at once.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    static boolean inited;
    static boolean resumed;
    private static String alias;

    public static void init(Context context) {
        inited = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    /**
     * 别名和标签都为 null 时回 6001（无效设置），否则记下别名并回 0。
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias == null && tags == null) {
            callback.gotResult(6001, null, null);
            return;
        }
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, tags);
    }

    /** 测试读取最后设置成功的别名 */
    public static String getAlias() {
        return alias;
    }
}
